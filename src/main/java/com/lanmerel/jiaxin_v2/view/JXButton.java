/*
 * Button that drops clicks arriving too soon after the last accepted one. The XML constructors
 * allow one click per 1000 ms (the two-argument one delegates to the three-argument one), and the
 * code-only constructor allows one per 300 ms. setOnClickListener stores the caller's listener and
 * registers the throttling wrapper in its place.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class JXButton extends Button {

	protected long lastClick;
	protected OnClickListener newlistener;
	protected OnClickListener selflistener;

	// 此构造也设置 selflistener
	public JXButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		selflistener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// lastClick starts at 0, so the first click always passes.
				if (System.currentTimeMillis() - lastClick > 1000) {
					lastClick = System.currentTimeMillis();
					if (newlistener != null)
						newlistener.onClick(v);
				}
			}
		};
	}

	public JXButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public JXButton(Context context) {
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
		super.setOnClickListener(selflistener);
	}

}
