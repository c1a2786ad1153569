/*
 * Image button that drops rapid repeat clicks: each constructor builds a wrapper listener, and
 * setOnClickListener keeps the caller's listener while registering the wrapper with the base view,
 * so the wrapper decides which clicks reach the caller.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class JXImageButton extends ImageButton {

	/**
	 * This constructor applies no window, so its wrapper forwards every click to the listener.
	 */
	public JXImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selflistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (newlistener != null) {
					newlistener.onClick(v);
				}
			}
		};
	}

	public JXImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		selflistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// lastClick starts at 0, so the first click always passes; with clicks at t and
				// t+400 ms the second is dropped here but would pass the 300 ms check of the
				// one-argument constructor.
				if (System.currentTimeMillis() - lastClick > 500) {
					lastClick = System.currentTimeMillis();
					if (newlistener != null) {
						newlistener.onClick(v);
					}
				}
			}
		};
	}

	public JXImageButton(Context context) {
		super(context);
		selflistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClick > 300) {
					lastClick = System.currentTimeMillis();
					if (newlistener != null) {
						newlistener.onClick(v);
					}
				}
			}
		};
	}

	protected long lastClick;

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Passing null still registers the wrapper, so the button stays clickable and its clicks
		// are swallowed.
		newlistener = l;
		super.setOnClickListener(selflistener);
	}

	protected View.OnClickListener newlistener;

	// 过滤间隔内的重复点击后再转发给外部监听
	protected View.OnClickListener selflistener;
}
