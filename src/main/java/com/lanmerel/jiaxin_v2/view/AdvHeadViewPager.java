/*
 * On every touch event, tells the parent whether it may intercept. Interception is blocked while a
 * finger is down or moving and allowed again for any other action.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 广告头的 ViewPager：手指按住时不让外层列表抢走横向滑动。
 */
public class AdvHeadViewPager extends ViewPager {

    public AdvHeadViewPager(Context context) {
        super(context);
    }

    public AdvHeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (getParent() != null) {
            // Passing false on ACTION_UP or ACTION_CANCEL releases the lock, so the parent may
            // intercept touches again once the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.dispatchTouchEvent(ev);
    }
}
