/*
 * Menu panel for the daily challenge, implemented as an overlay view inside the current layout
 * rather than a real Dialog. showDialogView fills in the rules, plays left, today's score and the
 * stored reward rank from ChallengeSharedPUtil, then makes the panel visible; dismiss only hides
 * it. The start button recomputes plays left as Constants.CHALLENGE_COUNT minus the played count
 * and launches ChallengeGameActivity only when some remain. The rank button opens
 * ChallengeTodayRankActivity, and both launches hide the panel.
 */
package com.brinotia.idiomxxl.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.brinotia.base.util.ToastUtil;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.activity.ChallengeGameActivity;
import com.brinotia.idiomxxl.activity.ChallengeTodayRankActivity;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeReward;

public class ChallengeMenuViewDialog extends PercentRelativeLayout {

	private Context context;
	public Button btSubmit  ;
	public Button btCancel  ;
	public Button btRank ;
	public TextView tvGameRull ;
	public TextView tvLeftPlay  ;
	public TextView tvRankYesterday ;
	public TextView tvScoreToday;

	public ChallengeMenuViewDialog(Context context) {
		super(context);
		init(context);
	}
	public ChallengeMenuViewDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChallengeMenuViewDialog(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Every constructor calls init. Inflating with this as the root attaches the layout's
		// children to this view, so findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.viewdialog_challengemenu, this);

		btSubmit= findViewById(R.id.btn_submit);
		btCancel= findViewById(R.id.btn_cancel);
		btRank= findViewById(R.id.btn_rank);
		tvGameRull = findViewById(R.id.tv_gamerull);
		tvLeftPlay  = findViewById(R.id.tv_leftplay);
		tvRankYesterday = findViewById(R.id.tv_rank_yestoday);
		tvScoreToday = findViewById(R.id.tv_scoretoday);

		btSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 每日可挑战 3 次
				int leftPlayCount = Constants.CHALLENGE_COUNT-ChallengeSharedPUtil.getPlayedCount(context);
				// The count is recomputed at click time rather than read from the displayed text,
				// so plays used since showDialogView still count. When zero or fewer remain, the
				// panel stays open and a toast is shown instead.
				if (leftPlayCount <= 0) {
					ToastUtil.showSystemLongToast(context, "您今日挑战次数已经用完,记得明天继续哟");
					return;
				} else {
					//开始游戏
					context.startActivity(new Intent(context, ChallengeGameActivity.class));
					ChallengeMenuViewDialog.this.dismiss();
				}
			}
		}) ;
        btCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
				ChallengeMenuViewDialog.this.dismiss();
            }
        }) ;
        btRank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ChallengeTodayRankActivity.class));
				ChallengeMenuViewDialog.this.dismiss();
            }
        }) ;

	}

	public void showDialogView() {
		// The rules text, prefixed with a heading, is used as a format string with CHALLENGE_COUNT
		// as its argument.
		String gameRullStr = String.format("闯关规则：\n"+context.getString(R.string.challenge_rull), Constants.CHALLENGE_COUNT);
		tvGameRull.setText(gameRullStr);
		int todayScore = ChallengeSharedPUtil.getTodayScore(context);
		int leftPlayCount = Constants.CHALLENGE_COUNT-ChallengeSharedPUtil.getPlayedCount(context);
		ModelChallengeReward challengeReward = ChallengeSharedPUtil.getChallengeReward(context);
		String rankStr = "未入榜";
		// With no stored reward or a rank of 0 or less, "未入榜" is shown.
		if (challengeReward != null&&challengeReward.getRank()> 0) {
			rankStr = "第 "+challengeReward.getRank() + " 名";
		}

		// A score of 0 or less counts as not having played; otherwise the score is shown in
		// seconds.
		if(todayScore<=0){
			tvScoreToday.setText("未参赛");
		}else{
			tvScoreToday.setText(todayScore + " 秒");
		}
		// Math.max keeps the shown count from going negative: playing more times than
		// CHALLENGE_COUNT displays "0 次".
		tvLeftPlay.setText(Math.max(leftPlayCount, 0) +" 次");
		tvRankYesterday.setText(rankStr);

		setVisibility(VISIBLE);
		// bringToFront draws the panel above its sibling views in the parent.
		bringToFront();	
	}

	/**
	 * Only hides the panel; the shown data stays until the next showDialogView.
	 */
	public void dismiss(){
		setVisibility(GONE);
	};

	/**
	 * Reflects visibility only, as set by showDialogView and dismiss.
	 */
	public boolean isShowing(){
		return getVisibility() == View.VISIBLE;
	}
}
