/*
 * LinearLayout that calls an optional listener from onDraw, after the layout's own drawing, so the
 * callback runs on every draw pass rather than once after inflation.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JXLinerLayoutOndrawCallBack extends LinearLayout {

	public JXLinerLayoutOndrawCallBack(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public JXLinerLayoutOndrawCallBack(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JXLinerLayoutOndrawCallBack(Context context) {
		super(context);
	}

	private FinishInflateCallback onFinishInflateListener;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (onFinishInflateListener != null) {
			onFinishInflateListener.onFinish();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setOnFinishInflateListener(
			FinishInflateCallback onFinishInflateListener) {
		// Only one listener is kept; a new call replaces the old one, and null stops the callback.
		this.onFinishInflateListener = onFinishInflateListener;
	}

	public interface FinishInflateCallback {
		void onFinish();
	}

}
