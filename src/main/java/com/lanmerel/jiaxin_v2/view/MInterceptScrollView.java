/*
 * Watches every touch as it passes through dispatch and decides whether the scroll view should
 * claim the gesture. It records where the finger went down. On each move it intercepts only when
 * vertical travel from that point exceeds the touch slop and is larger than horizontal travel.
 * onInterceptTouchEvent then reports that flag, so a mostly horizontal drag is left to the child
 * views.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 截取滑动事件，让viewpager可以响应滑动事件
 *
 */

public class MInterceptScrollView extends ScrollView {
    private Context mContext;
    public String TAG = MInterceptScrollView.class.getSimpleName();

    /**
     * Set on ACTION_MOVE and cleared only on ACTION_UP; ACTION_DOWN and ACTION_CANCEL leave it
     * unchanged.
     */
    private boolean isIntercept = false;
    /**
     * 触屏TouchSlop
     */
    private int mTouchSlop = 0;
    /**
     * 记录上次按下的坐标
     */
    private float mLastMotionX;
    private float mLastMotionY;

    public MInterceptScrollView(Context context) {
        super(context);
        this.mContext = context;
        this.mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    public MInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            int action = ev.getAction();
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Distances are measured from the down point, not the previous move. With a
                    // slop of 8 and a down at (100,100), a move to (105,112) gives yDiff 12 and
                    // xDiff 5, so isIntercept becomes true; a later move to (130,112) sets it
                    // false. While vertical travel stays within the slop, the previous value is
                    // kept.
                    int xDiff = (int) (x - mLastMotionX);
                    int yDiff = (int) (y - mLastMotionY);
                    boolean isMove = false;
                    int absDiff = Math.abs(yDiff);
                    if (absDiff > mTouchSlop) { //页面产生滑动
                        isMove = true;
                    }
                    if (isMove) {

                        if (Math.abs(yDiff) > Math.abs(xDiff)) {
                            //纵向滑动
                            isIntercept = true;
                        } else {
                            //横向滑动
                            isIntercept = false;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    isIntercept = false;
                    break;

                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result always equals isIntercept; super.onInterceptTouchEvent is invoked only when
        // the flag is false, and its answer is then discarded.
        return isIntercept || super.onInterceptTouchEvent(ev) && isIntercept;
    }
}
