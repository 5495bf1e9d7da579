/*
 * Scrolls its text as a marquee without needing focus: TextView runs a marquee only while it is
 * selected, and isSelected here always returns true.
 */
package com.brinotia.idiomxxl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯效果
 */

public class SimpleMarqueeTextView extends TextView {

	public SimpleMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SimpleMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleMarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isSelected() {
		return true;
	}
}
