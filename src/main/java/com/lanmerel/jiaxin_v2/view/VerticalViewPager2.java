/*
 * Makes a horizontal ViewPager page vertically. A page transformer cancels each page's horizontal
 * slide and moves it vertically by the same fraction. Touch coordinates are swapped and rescaled
 * before the ViewPager's gesture code sees them. Two flags gate input: canScroll for paging and
 * canClick for touches on page content.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直翻页的 ViewPager：页面变换把横向位移换成纵向，触摸事件交换 X/Y。
 * setCanScroll(false) 关闭翻页手势，setCanClick(false) 让页面内容也收不到点击。
 */
public class VerticalViewPager2 extends ViewPager {

    private boolean canScroll = true;
    private boolean canClick = true;

    public VerticalViewPager2(Context context) {
        this(context, null);
    }

    public VerticalViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // For position -1 (the page above), translationX = width cancels the pager's own
                // offset and translationY = -height moves the page up.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            // Maps y to x and x to y, scaled by the width-to-height ratio, so a full-height drag
            // reads as a full-width one. For example, at 1080x1920 a y of 960 gives x 540.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        }
        return ev;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canClick && !canScroll) {
            // With both flags off, nothing in this subtree gets touches.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            // With paging off, every event is intercepted, which blocks the children, only when
            // clicks are off too.
            return !canClick;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the coordinates back, because the same event object goes on to the children.
        swapXY(ev);
        return intercepted || !canClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(swapXY(ev));
    }
}
