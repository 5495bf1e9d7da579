/*
 * Moves an animated image across its parent in small steps. init sets the start and end points and
 * schedules a Timer task every 100 ms; the task posts WHAT_FLY to a Handler, and the Handler calls
 * fly, which moves the view by changing its start and top margins. Routing through the Handler
 * runs the layout change on the thread that created the view rather than on the Timer thread. stop
 * cancels and drops the timer, and a later init creates a new one.
 */
package com.brinotia.idiomxxl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片飞行
 */

@SuppressLint("AppCompatCustomView")
public class FlyImage extends ImageView {
	
	private static final int WHAT_FLY = 1001;
	private static final int TIMER_PERIOD = 100;
	
	private Timer timer = new Timer();
	private AnimationDrawable flyDrawable;
	private int flyStartX,flyStartY,flyEndX,flyEndY;
	private float nextX,nextY,currentX,currentY;
	
	public FlyImage(Context context) {
		super(context);
	}
	
	public FlyImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlyImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 初始化飞行位置
	 * @param flyStartX 飞行初始位置x
	 * @param flyEndX 飞行结束位置x
	 * @param flyStartY 飞行初始位置y
	 * @param flyEndY 飞行结束位置Y
	 */
	public void init(int flyStartX,int flyEndX,int flyStartY,int flyEndY){
		// Negative start coordinates are clamped to 0; the end points are used as given.
		this.flyStartX = flyStartX<0?0:flyStartX;
		currentX = this.flyStartX;
		this.flyStartY = flyStartY<0?0:flyStartY;
		currentY = this.flyStartY;
		this.flyEndX = flyEndX;
		this.flyEndY = flyEndY;
		
		if(timer==null){
			timer = new Timer();
		}
		
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				myHandler.sendEmptyMessage(WHAT_FLY);
			}
		}, 0, TIMER_PERIOD);
	}

	public void stop() {
		if(timer!=null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}
	
	private void fly(){
		// x advances 3 px per tick and y drifts by a random amount in [-2, 2). With start 0 and
		// end 10, x goes 0, 3, 6, 9, 12; on the next tick 12 is past the end, so x becomes 10,
		// which then matches the end check below and sends the image back to its start.
		if(currentX > flyEndX) {
			currentX = flyEndX;
		} else {
			nextX = currentX + 3f;
		}
		
		nextY = currentY + (float) (Math.random() * 4.0 - 2f);
		if(currentY > flyEndY) {
			nextY = flyEndY;
		} else if(currentY < 0) {
			nextY = 0;
		}
		
		// 到达终点后回到起始位置
		if(currentX == flyEndX) {
			nextX = currentX = flyStartX;
			currentY = nextY = flyStartY;
		}
		
		currentX = nextX;
		currentY = nextY;
		
		// The cast requires the parent to be a PercentRelativeLayout; params of any other parent
		// type throw ClassCastException.
		PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) this.getLayoutParams();
		layoutParams.setMarginStart((int)nextX);
		layoutParams.topMargin=(int)nextY;
		this.setLayoutParams(layoutParams);
	}
	
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_FLY) {
				fly();
			}
		}
	};
}
