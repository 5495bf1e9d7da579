/*
 * Shows the daily check-in dialog. showCheckInDayDialog builds a CheckInDayDialog; its overridden
 * setContentView caches the done button and five day images, and setData then works out the
 * current streak day and highlights the matching image. The window is centred and sized from the
 * display. A click on the done button sends the caller's listener the streak day, that day's gold
 * reward and a DialogMessage wrapping the dialog. A dismiss listener set on the shared instance is
 * applied to every dialog shown after it is set.
 */
package com.brinotia.idiomxxl.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinotia.base.util.BaseDateUtil;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.view.helper.DialogMessage;

/**
 * 每日打卡
 */

public class CheckInDayDialogUtil {
	private static CheckInDayDialogUtil mInstance = null;
	private DialogInterface.OnDismissListener onDismissListener;
	
	private CheckInDayDialogUtil(){}

	/**
	 * Creates the single shared instance on first use; the second null check inside the lock stops
	 * two threads that both saw null from each creating one.
	 */
	public static CheckInDayDialogUtil getInstance(){
		if(mInstance==null){
			synchronized (CheckInDayDialogUtil.class) {
				if(mInstance==null){
					mInstance = new CheckInDayDialogUtil();
				}
			}
		}
		return mInstance;
	}
	
	public interface CheckInDayDialogBtnOnClickListener{
		public void onDone(DialogMessage dialogMessage,int currentCheckInDay,int goldCount);
	}
	
	public void setOnDismissListener(
			DialogInterface.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public CheckInDayDialog showCheckInDayDialog(
			final Activity activity, 
			InfoBean infoBean,
			final CheckInDayDialogBtnOnClickListener checkInDayDialogBtnOnClickListener){
		final CheckInDayDialog dialog = new CheckInDayDialog(activity, R.style.mydialog);
		// setContentView must come before setData, because the overridden setContentView is what
		// fills checkInDayItems and iv_done.
		dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_checkinday, null));
		
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);  
        Display display = wm.getDefaultDisplay();  
        int width = display.getWidth();
        int height = display.getHeight();
        
        dialog.setData(infoBean);
		
		if(onDismissListener!=null)
			dialog.setOnDismissListener(onDismissListener);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		// 90% of the display width and 60% of its height; a 1080 by 1920 display gives a 972 by
		// 1152 dialog.
		lp.width = width * 9 / 10; // 宽度
		lp.height = height * 3 / 5; // 高度
		dialogWindow.setAttributes(lp);
		
		// Without a listener the done button gets no click handler at all.
		if(checkInDayDialogBtnOnClickListener !=null){
			dialog.iv_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkInDayDialogBtnOnClickListener.onDone(new DialogMessage(dialog), dialog.getContinueDay(), getContinueDayGold(dialog.getContinueDay()));
				}
			});
		}
		
		// A failure to show is only printed, and the dialog is still returned to the caller.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}
	
	public class CheckInDayDialog extends Dialog{
		/**
		 * Five slots, one per streak day 1 to 5; slot i shows day i+1.
		 */
		private CheckInDayItem[] checkInDayItems = new CheckInDayItem[5];
		private int continueDay;
		public ImageView iv_done;
		
		public CheckInDayDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public void setContentView(View view) {
			super.setContentView(view);
			iv_done = findViewById(R.id.iv_done);
			
			checkInDayItems[0] = new CheckInDayItem(findViewById(R.id.img_check_in_1));
			checkInDayItems[1] = new CheckInDayItem(findViewById(R.id.img_check_in_2));
			checkInDayItems[2] = new CheckInDayItem(findViewById(R.id.img_check_in_3));
			checkInDayItems[3] = new CheckInDayItem(findViewById(R.id.img_check_in_4));
			checkInDayItems[4] = new CheckInDayItem(findViewById(R.id.img_check_in_5));
		}
		
		public void setData(InfoBean infoBean){
			String lastLoginDay = infoBean.getLastLoginDay();
			// A missing or empty last login day, or one that sorts before yesterday's formatted
			// date, resets the streak to day 1. Otherwise the stored streak goes up by one, capped
			// at 5: a stored 3 with a last login of yesterday gives day 4, and a stored 5 stays at
			// 5. The check compares strings, so it depends on both dates using the same format,
			// one that sorts in date order.
			if(null == lastLoginDay || TextUtils.isEmpty(lastLoginDay) || BaseDateUtil.getSimpleDateFormat(BaseDateUtil.getBeforeDate(1)).compareTo(lastLoginDay)>0){
				continueDay = 1;
			}else{
				int continueLoginDay = infoBean.getContinueLoginDay();
				continueDay = continueLoginDay<5?continueLoginDay+1:5;
			}
			
			for(int i=0;i<checkInDayItems.length;i++){
				checkInDayItems[i].refreshView(i+1,continueDay);
			}
		}
		
		public int getContinueDay(){
			return continueDay;
		}
		
		public class CheckInDayItem{
			private ImageView img_check_in;
			
			public CheckInDayItem(ImageView img_check_in){
				this.img_check_in = img_check_in;
			}
			
			public void refreshView(int index,int continueDay){
				// Only the image whose day equals continueDay gets its active drawable; every
				// other day gets the inactive one.
				int checkInResourceId = index==continueDay?getActiveCheckInResourceId(index):getInActiveCheckInResourceId(index);
				img_check_in.setBackgroundResource(checkInResourceId);
			}
		}
	}
	
	private int getActiveCheckInResourceId(int index){
		int resourceId = 0;
		// Days 1 to 5 map to their active drawables; any other index leaves 0.
		switch(index){
		case 1:
			resourceId = R.drawable.bg_checkinday_1_active;
			break;
		case 2:
			resourceId = R.drawable.bg_checkinday_2_active;
			break;
		case 3:
			resourceId = R.drawable.bg_checkinday_3_active;
			break;
		case 4:
			resourceId = R.drawable.bg_checkinday_4_active;
			break;
		case 5:
			resourceId = R.drawable.bg_checkinday_5_active;
			break;
		}
		return resourceId;
	}
	
	private int getInActiveCheckInResourceId(int index){
		int resourceId = 0;
		// Same mapping for the inactive drawables, again 0 outside 1 to 5.
		switch(index){
		case 1:
			resourceId = R.drawable.bg_checkinday_1_inactive;
			break;
		case 2:
			resourceId = R.drawable.bg_checkinday_2_inactive;
			break;
		case 3:
			resourceId = R.drawable.bg_checkinday_3_inactive;
			break;
		case 4:
			resourceId = R.drawable.bg_checkinday_4_inactive;
			break;
		case 5:
			resourceId = R.drawable.bg_checkinday_5_inactive;
			break;
		}
		return resourceId;
	}
	
	/**
	 * 获取连续登录天数对应的金币数
	 * @param successiveLoginDay
	 */
	private int getContinueDayGold(int successiveLoginDay){
		int goldCount = 0;
		// Streak days 1 to 5 map to their gold constants; any other value yields 0 gold.
		switch (successiveLoginDay) {
		case 1:
			goldCount = Constants.GOLD_CONTINUE_DAY_1;
			break;
		case 2:
			goldCount = Constants.GOLD_CONTINUE_DAY_2;
			break;
		case 3:
			goldCount = Constants.GOLD_CONTINUE_DAY_3;
			break;
		case 4:
			goldCount = Constants.GOLD_CONTINUE_DAY_4;
			break;
		case 5:
			goldCount = Constants.GOLD_CONTINUE_DAY_5;
			break;
		}
		return goldCount;
	}
	
}
