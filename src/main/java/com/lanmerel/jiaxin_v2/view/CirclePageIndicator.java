/*
 * Draws one dot per adapter page, evenly spaced and centred along the bar, plus a fill dot placed
 * at currentPage plus pageOffset, so it slides between dots while the pager scrolls. The indicator
 * registers itself as the pager's page change listener, updates its state from each callback and
 * redraws. It then forwards each callback to the listener given through setOnPageChangeListener.
 * setVertical swaps the axes used for both drawing and measuring.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.view.vpi.PageIndicator;

/**
 * 圆点页面指示器：每页一个圆点，当前页实心（fillColor），其余为 pageColor，跟随滑动移动。
 * 绑定 ViewPager 后接管它的页面监听，外部监听经 setOnPageChangeListener 转发。
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean vertical;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        // The default radius is 3dp converted to pixels.
        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * getResources().getDisplayMetrics().density);
        fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, Color.WHITE));
        pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0x88FFFFFF));
        a.recycle();
    }

    /** 竖排圆点（JXVerticalCirclePageIndicator 用） */
    protected void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * Returns 0 when there is no pager or adapter. onDraw then draws nothing, and onMeasure asks
     * for only one pixel plus padding along the bar.
     */
    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Dot centres are three radii apart, which leaves a gap of one radius between dots.
        float spacing = radius * 3;
        float length = vertical ? getHeight() : getWidth();
        float across = (vertical ? getWidth() : getHeight()) / 2f;
        // Centres the row. With width 100, radius 4 and 3 pages, the spacing is 12 and start is
        // (100 - 24) / 2 = 38, giving centres at 38, 50 and 62.
        float start = (length - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            drawDot(canvas, start + i * spacing, across, pagePaint);
        }
        // The fill dot is drawn last so it covers the page dot beneath it. At page 1 with offset
        // 0.5, it sits halfway between the second and third dots.
        drawDot(canvas, start + (currentPage + pageOffset) * spacing, across, fillPaint);
    }

    private void drawDot(Canvas canvas, float along, float across, Paint paint) {
        if (vertical) {
            canvas.drawCircle(across, along, radius, paint);
        } else {
            canvas.drawCircle(along, across, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested size is three radii per page plus one pixel along the bar, and one
        // diameter plus one pixel across it, before padding. resolveSize then applies the parent's
        // constraints.
        int along = (int) (getCount() * radius * 3 + 1);
        int across = (int) (radius * 2 + 1);
        setMeasuredDimension(resolveSize((vertical ? across : along) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((vertical ? along : across) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager is ignored. A different pager causes the old one to be unhooked
        // first.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        viewPager = view;
        // view must not be null. This replaces any listener already on the pager, so callers must
        // pass their own through setOnPageChangeListener to keep receiving events.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Must be called after setViewPager, since it drives the bound pager directly.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page to the left of the scroll and positionOffset is its 0 to 1 fraction
        // toward the next page, which onDraw adds to place the fill dot.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
