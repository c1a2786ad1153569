/*
 * Sets up the inherited CirclePageIndicator for vertical use by calling setVertical(true) in its
 * constructor.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖排的圆点页面指示器（配合 VerticalViewPager2），实现同 CirclePageIndicator。
 */
public class JXVerticalCirclePageIndicator extends CirclePageIndicator {

    public JXVerticalCirclePageIndicator(Context context) {
        // Passes null attributes so both constructors end in the one that calls setVertical(true).
        this(context, null);
    }

    public JXVerticalCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVertical(true);
    }
}
