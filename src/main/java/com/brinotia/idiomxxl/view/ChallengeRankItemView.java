/*
 * Fills one row of a challenge ranking list. initView inflates the row layout into this view,
 * caches its four text views and sizes the row for an AbsListView; refresh then writes one ranking
 * entry into those views, so initView must run first. When the entry's user id equals this
 * installation's id, the row shows an icon instead of the position number and shows the locally
 * stored nickname instead of the entry's name.
 */
package com.brinotia.idiomxxl.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.L;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRankItem;
import com.brinotia.idiomxxl.service.SyncDataService;

public class ChallengeRankItemView extends RelativeLayout {
	private static final String tag = "ChallengeRankItemView";
	
	private TextView tvNumber,tvName,tvRank,tvScore;
	private Context context;
	
	public ChallengeRankItemView(Context context) {
		super(context);
		this.context = context;
	}

	public ChallengeRankItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ChallengeRankItemView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public void initView(int width,int height){		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_challengerank, this,true);
		
		tvNumber = view.findViewById(R.id.tv_number);  
        tvName = view.findViewById(R.id.tv_name);
        tvRank = view.findViewById(R.id.tv_rank);
        tvScore = view.findViewById(R.id.tv_score);
        
        // AbsListView.LayoutParams is the params type a list parent expects for its rows; width
        // and height come straight from the caller.
        setLayoutParams(new  AbsListView.LayoutParams(width, height));
		
	}
	
	/**
	 * Returns without touching any view when modelItem is null, so the row keeps whatever it
	 * showed before.
	 */
	public void refresh(int index,ModelChallengeRankItem modelItem){
		L.d("refresh index="+index+" modelItem="+modelItem);
		if(modelItem==null)return;
		// The index is shown exactly as passed, so the caller decides whether positions start at 0
		// or 1.
		tvNumber.setText(index+"");
		if(modelItem.getUserId().equals(UUIDUtils.getInstallationId(context))){
			tvNumber.setText("");
			tvNumber.setBackgroundResource(R.drawable.icon_me);
			
			InfoBean infoBean = SyncDataService.getInstance().getInfoBean(context);
			tvName.setText(infoBean.getNickName());
		}else{
			tvName.setText(modelItem.getUserName());
			// Clearing the background to 0 (transparent) removes the own-user icon that an earlier
			// refresh may have set on this same view.
			tvNumber.setBackgroundColor(0);
		}
		String rankStr = "排名："+modelItem.getRank();
		SpannableString rankSpan = new SpannableString(rankStr);  
        ForegroundColorSpan rankColorSpan = new ForegroundColorSpan(Color.RED);  
        // The prefix 排名： is three characters, so the red span from index 3 to the end covers only
        // the rank value; rank 12 gives 排名：12 with characters 3 to 5 red.
        rankSpan.setSpan(rankColorSpan, 3, rankSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );  
        tvRank.setText(rankSpan);
		
        String scoreStr = "时间："+modelItem.getTime()+"秒";
		SpannableString scoreSpan = new SpannableString(scoreStr);  
        ForegroundColorSpan scoreColorSpan = new ForegroundColorSpan(Color.RED);  
        // Same three-character prefix rule: a time of 45 gives 时间：45秒, and the red span also
        // covers the trailing 秒.
        scoreSpan.setSpan(scoreColorSpan, 3, scoreSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );  
        tvScore.setText(scoreSpan);
        
	}

}
