/*
 * A dialog drawn as part of the screen's own layout rather than in a separate window. init
 * inflates the layout into this view and hooks the submit, cancel and share buttons to the
 * matching callbacks of the current PassedDialogBtnOnClickListener. showDialogView fills in the
 * texts, stores the listener and makes the view visible; dismiss hides it with GONE, and isShowing
 * reports whether it is visible. Each click reads the listener field only when it happens, so
 * replacing the listener changes what buttons that are already wired do.
 */
package com.brinotia.idiomxxl.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.brinotia.idiomxxl.R;

public class IdiomXxxPassedViewDialog extends PercentRelativeLayout {
	/**
	 * Public, so code outside this class can reach the buttons and texts directly.
	 */
	public Button btSubmit,btCancel,btShare;
	public TextView tvContent,tvTitle,tvIsShare;
	private Context context;
	
	private PassedDialogBtnOnClickListener dialogBtnOnClickListener;
	
	public IdiomXxxPassedViewDialog(Context context) {
		super(context);
		init(context);
	}

	public IdiomXxxPassedViewDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IdiomXxxPassedViewDialog(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {    	
    	this.context = context;
    	LayoutInflater.from(context).inflate(R.layout.viewdialog_idiomxxx_passed, this);
    	btSubmit = this.findViewById(R.id.btn_submit);
    	btCancel = this.findViewById(R.id.btn_cancel);
    	btShare = this.findViewById(R.id.btn_share);
    	tvContent = this.findViewById(R.id.tv_content);
    	tvTitle = this.findViewById(R.id.tv_title);
    	tvIsShare = this.findViewById(R.id.tv_isshare);
    	
    	btSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialogBtnOnClickListener!=null)dialogBtnOnClickListener.onSubmit();
			}
		});
    	
    	btCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialogBtnOnClickListener!=null)dialogBtnOnClickListener.onCancel();
			}
		});
    	
    	btShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(dialogBtnOnClickListener!=null)dialogBtnOnClickListener.onShare();
			}
		});
	}
	
	public interface PassedDialogBtnOnClickListener{
		public void onSubmit();
		public void onCancel();
		public void onShare();
	}
	
	/**
	 * Empty title, content, submit or cancel text keeps the previous text, while empty share text
	 * clears the share button. A shareBonusGold of 0 or less leaves the previous hint. A null
	 * listener makes all three buttons do nothing.
	 */
	public void showDialogView(String title,String content,int shareBonusGold,String submitText,String cancelText,String shareText,PassedDialogBtnOnClickListener dialogBtnOnClickListener){
		if(!TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}
		if(!TextUtils.isEmpty(content)){
			tvContent.setText(content);
		}
		if(!TextUtils.isEmpty(submitText)){
			btSubmit.setText(submitText);
		}
		if(!TextUtils.isEmpty(cancelText)){
			btCancel.setText(cancelText);
		}
		if(!TextUtils.isEmpty(shareText)){
			btShare.setText(shareText);
		}else{
			btShare.setText("");
		}
		
		if(shareBonusGold>0){
			// With a shareBonusGold of 20 the hint reads 分享好友可以额外获得 20 金币.
			tvIsShare.setText("分享好友可以额外获得 "+shareBonusGold+" 金币");
		}
		
		this.setDialogBtnOnClickListener(dialogBtnOnClickListener);
		// Visibility is set last, so the view is not shown before its texts and listener are in
		// place.
		this.setVisibility(View.VISIBLE);
	}
	
	public void dismiss(){
		// GONE also frees the space the view takes in its parent's layout, unlike INVISIBLE.
		this.setVisibility(View.GONE);
	}

	public boolean isShowing(){
		// Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
		if(this.getVisibility()==View.VISIBLE)return true;
		else return false;
	}
	
	public void setDialogBtnOnClickListener(
			PassedDialogBtnOnClickListener dialogBtnOnClickListener) {
		this.dialogBtnOnClickListener = dialogBtnOnClickListener;
	}

}
