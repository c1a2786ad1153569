/*
 * Subclass of the shared indicator view that adds no behaviour; its two constructors pass straight
 * to the parent, and the one taking attrs is the one layout inflation calls.
 */
package com.lanmerel.jiaxin_v2.module.carBusiness.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商家页横幅的圆点指示器：即 com.lanmerel.jiaxin_v2.view.CirclePageIndicator。
 */
public class CirclePageIndicator extends com.lanmerel.jiaxin_v2.view.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
