/*
 * Keeps a separate copy of the current section's header view and draws it over the list after the
 * children. Its own scroll listener, installed once in the constructor, recomputes that header on
 * every scroll. setOnScrollListener only stores a delegate, which receives each event before the
 * header is updated. setAdapter clears the cached header so it is rebuilt for the new data.
 */
package com.lanmerel.jiaxin_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的 ListView：适配器实现 PinnedSectionListAdapter，isItemViewTypePinned 为 true
 * 的条目是分组标题；滚动时当前分组的标题固定画在顶部，下一个标题到来时把它顶上去。
 */
public class JXPinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener delegateOnScrollListener;
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * A negative offset in pixels, applied while the next header pushes the pinned one up;
     * otherwise 0.
     */
    private int pinnedTranslateY;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0x00000000});
    /**
     * 8dp converted to pixels.
     */
    private final int shadowHeight;

    public JXPinnedSectionListView(Context context) {
        this(context, null);
    }

    public JXPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
        // super is called so this internal listener cannot be replaced through the overridden
        // setOnScrollListener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegateOnScrollListener != null) {
                    delegateOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (delegateOnScrollListener != null) {
                    delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinnedView(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateOnScrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // Unwraps a HeaderViewListAdapter so that added headers or footers do not hide the section
        // adapter. Positions still go through the outer adapter, and list headers and footers
        // report a negative view type, so they are never pinned.
        ListAdapter inner = adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        if (!(inner instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        return type >= 0 && ((PinnedSectionListAdapter) inner).isItemViewTypePinned(type);
    }

    private void updatePinnedView(int firstVisible, int visibleCount) {
        int section = -1;
        // Walks back from the first visible item to the nearest section header. If there is none
        // at or above it, nothing is pinned.
        for (int i = firstVisible; i >= 0 && visibleCount > 0; i--) {
            if (isPinned(i)) {
                section = i;
                break;
            }
        }
        View first = getChildAt(0);
        // Also unpins when the header is itself the first item and still sits fully below the top
        // padding, so it is shown in place rather than twice.
        if (section < 0 || first == null || (section == firstVisible && first.getTop() >= getPaddingTop())) {
            if (pinnedView != null) {
                pinnedView = null;
                pinnedPosition = -1;
                invalidate();
            }
            return;
        }
        if (section != pinnedPosition) {
            // The view is built fresh, with no convertView, and cached until the section changes,
            // so it is never a recycled list child.
            View view = getAdapter().getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A fixed layout height is used exactly; otherwise the view picks its own height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
        // 下一个分组标题把当前吸顶的标题往上推
        pinnedTranslateY = 0;
        // Example: a 40 px header with top padding 0 gives a bottom of 40. If the next header's
        // top is at 25, the pinned header is drawn 15 px higher.
        int bottom = getPaddingTop() + pinnedView.getHeight();
        for (int i = firstVisible + 1; i < firstVisible + visibleCount; i++) {
            if (isPinned(i)) {
                View next = getChildAt(i - firstVisible);
                if (next != null && next.getTop() < bottom) {
                    pinnedTranslateY = next.getTop() - bottom;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        canvas.save();
        // Draws offset by the padding, matching the padded width used when the view was measured.
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
        drawChild(canvas, pinnedView, getDrawingTime());
        // The shadow is hidden while the header is being pushed up.
        if (shadowVisible && pinnedTranslateY == 0) {
            shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
