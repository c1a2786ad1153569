/*
 * Adds a switch that turns off swipe paging on a ViewPager. While the flag is false, both touch
 * hooks return false without reaching the ViewPager's gesture handling, so children still get
 * touches and setCurrentItem still changes pages from code.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager：setScanScroll(false) 后不响应左右滑动，setCurrentItem 照常可用。
 */
public class JXViewPager extends ViewPager {

    /**
     * Starts true, so a new pager swipes like a plain ViewPager until setScanScroll(false) is
     * called.
     */
    private boolean isCanScroll = true;

    public JXViewPager(Context context) {
        super(context);
    }

    public JXViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while swiping is off the superclass never sees the event and
        // never starts a drag.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
