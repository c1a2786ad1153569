/*
 * LinearLayout that paints a shadow drawable in a strip just left of its own left edge, after its
 * children are drawn; the strip width is fixed in dp and converted to pixels once at construction.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmerel.jiaxin_v2.R;

/** 
 * 带左边阴影效果的ViewGroup
 */
public class JXLeftShadowViewGroup extends LinearLayout {
	private Drawable mLeftShadow;
	private int mShadowWidth;
	private final int SHADOW_WIDTH = 6;

	public JXLeftShadowViewGroup(Context context) {
		super(context);
		initCustomView(context);
	}

	public JXLeftShadowViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomView(context);
	}

	@SuppressWarnings("deprecation")
	private void initCustomView(Context context) {
		mLeftShadow = getResources().getDrawable(R.drawable.shape_left_shadow);

		final float density = context.getResources().getDisplayMetrics().density;
		// Six dp times the screen density, truncated: at density 1.5 this gives 9 px, at 2.0 it
		// gives 12 px.
		mShadowWidth = (int)(SHADOW_WIDTH * density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawShadow(canvas);
	}

	private void drawShadow(Canvas canvas) {
		canvas.save();
		mLeftShadow.setBounds(0, 0, mShadowWidth, getHeight());
		// Shifting the origin left by the width puts the bounds at x from -width to 0; save and
		// restore keep this shift from reaching later drawing.
		canvas.translate(-mShadowWidth, 0);
		mLeftShadow.draw(canvas);
		canvas.restore();
	}
}
