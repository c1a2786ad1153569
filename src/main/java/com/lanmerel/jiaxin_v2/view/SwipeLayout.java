/*
 * Lets a row slide left to show a delete view on its right, using ViewDragHelper for both drags
 * and settling. The first child fills the width, and the second sits just past the right edge.
 * Dragging either child moves the other by the same dx, so they stay joined. isOpen holds the
 * state: onLayout places the children from it, while open and revert set it, animate the content
 * view to -deleteWidth or 0, and report changes through onSlided. A tap without movement closes an
 * open row or else calls onClick.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑删除的条目：第一个子 View 是内容，第二个是藏在右侧的删除按钮。
 * 左滑超过一半松手即打开（open），右滑或 revert() 关闭；打开/关闭完成时回调 onSlided。
 */
public class SwipeLayout extends FrameLayout {

    public interface onSlideListener {
        void onSlided(boolean isSlided);

        /** 点击内容区（未打开时） */
        void onClick();
    }

    private ViewDragHelper dragHelper;
    private View contentView;
    private View deleteView;
    private boolean isOpen = false;
    private onSlideListener listener;
    private float downX, downY;
    /**
     * Both axes must move less than this many pixels for a lift to count as a tap.
     */
    private final int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Both children can start a drag, so a swipe on the delete button can also close
                // the row.
                return child == contentView || child == deleteView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat horizontal moves as drags. It is 0 until
                // the delete view has been measured.
                return deleteWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (child == contentView) {
                    // Keeps the content's left edge in [-deleteWidth, 0]. For example, with a
                    // 120px button a left of -200 becomes -120.
                    return Math.max(-deleteWidth(), Math.min(0, left));
                }
                // Keeps the delete view's left edge between width - deleteWidth (fully shown) and
                // width (just past the right edge).
                return Math.max(getWidth() - deleteWidth(), Math.min(getWidth(), left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (changedView == contentView) {
                    // Moves the other child by the same dx so the two stay side by side.
                    deleteView.offsetLeftAndRight(dx);
                } else {
                    contentView.offsetLeftAndRight(dx);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Past half the button width the row opens, otherwise it closes. With a 120px
                // button, a release at -70 opens and one at -50 closes. Velocity is not used.
                if (contentView.getLeft() < -deleteWidth() / 2) {
                    open();
                } else {
                    revert();
                }
            }
        });
    }

    private int deleteWidth() {
        // Uses the measured width, so this is 0 before the first measure.
        return deleteView == null ? 0 : deleteView.getMeasuredWidth();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Depends on child order: the content is declared first and the delete view second.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout first stacks both children at the origin. They are then placed again from
        // isOpen, so a relayout keeps an open row open.
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || deleteView == null) {
            return;
        }
        int offset = isOpen ? -deleteWidth() : 0;
        int w = getWidth(), h = getHeight();
        contentView.layout(offset, 0, offset + w, h);
        deleteView.layout(offset + w, 0, offset + w + deleteWidth(), h);
    }

    public void setOnSlide(onSlideListener listener) {
        this.listener = listener;
    }

    /** 打开（露出删除按钮） */
    public void open() {
        slide(true);
    }

    /** 关闭（还原） */
    public void revert() {
        slide(false);
    }

    private void slide(boolean open) {
        // isOpen changes before the animation starts, so any layout pass during settling uses the
        // target state.
        boolean changed = isOpen != open;
        isOpen = open;
        if (contentView != null && getWidth() > 0
                && dragHelper.smoothSlideViewTo(contentView, open ? -deleteWidth() : 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            requestLayout();
        }
        // Fires only when the state flips, not on repeated opens or closes.
        if (changed && listener != null) {
            listener.onSlided(open);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame at a time until the helper reports it is
        // finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a drag begins and then takes the gesture from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时不让列表拦截
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on an open row closes it instead of counting as a click.
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    if (isOpen) {
                        revert();
                    } else if (listener != null) {
                        listener.onClick();
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event so the helper sees the whole gesture.
        return true;
    }
}
