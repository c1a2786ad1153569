/*
 * View that throttles clicks: the two-argument constructor accepts one click per 1000 ms and the
 * one-argument constructor one per 300 ms. The three-argument constructor builds no wrapper, so a
 * view made with it passes every click straight to its listener.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JXButtonView extends View {

	protected long lastClick;
	protected OnClickListener newlistener;
	protected OnClickListener selflistener;

	// 此构造不设置 selflistener
	public JXButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JXButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selflistener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only accepted clicks update lastClick, so a burst of taps gets through at most
				// once per second.
				if (System.currentTimeMillis() - lastClick > 1000) {
					lastClick = System.currentTimeMillis();
					if (newlistener != null)
						newlistener.onClick(v);
				}
			}
		};
	}

	public JXButtonView(Context context) {
		super(context);
		selflistener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClick > 300) {
					lastClick = System.currentTimeMillis();
					if (newlistener != null)
						newlistener.onClick(v);
				}
			}
		};
	}

	public void setOnClickListener(OnClickListener l) {
		newlistener = l;
		// The framework holds the throttling wrapper when one was built, else l itself.
		super.setOnClickListener(selflistener != null ? selflistener : l);
	}

}
