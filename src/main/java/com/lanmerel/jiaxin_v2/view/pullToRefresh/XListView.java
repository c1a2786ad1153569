/*
 * Adds a pull-down header and a load-more footer to a ListView, both driven from onTouchEvent
 * before the list's own handling. Downward moves at the top grow the header by the drag divided by
 * 1.8, and a release above the threshold calls startRefresh, which holds the header at threshold
 * height until stopRefresh. Upward moves at the bottom add to footerPull the same way. A release
 * past half the threshold, a tap on the footer, or a stop at the last item with auto-load on calls
 * startLoadMore, which stays in its loading state until stopLoadMore. The pullRefreshing and
 * pullLoading flags stop each callback from firing twice.
 */
package com.lanmerel.jiaxin_v2.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmerel.jiaxin_v2.R;

/**
 * 下拉刷新、上拉（或滚到底自动）加载更多的 ListView。
 * 头部在列表顶部下拉超过阈值松手时刷新（onRefresh），尾部在列表底部上拉松手、点击或
 * 开启自动加载后滚到底停下时加载更多（onLoadMore）；数据回来后调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Drag pixels are divided by this, so a 180px pull grows the header by 100px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener listener;
    private LinearLayout header;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footer;
    /**
     * 60dp in pixels, for example 180px at density 3. The header must go past it to refresh, and
     * footerPull must go past half of it to load.
     */
    private final int threshold;
    /**
     * -1 means no gesture is in progress; onTouchEvent then takes the first raw y it sees.
     */
    private float lastY = -1;
    /**
     * A virtual pull distance at the bottom. The footer itself never resizes; only its text
     * changes.
     */
    private int footerPull = 0;

    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private boolean enablePullLoad = false;
    private boolean enableAutoLoad = false;
    private boolean pullLoading = false;
    private boolean footerAdded = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText(R.string.xlistview_header_hint_normal);
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        // Starts at height 0 so the header is hidden. setHeaderHeight later edits this same params
        // object.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, threshold / 4, 0, threshold / 4);
        footer.setText(R.string.xlistview_footer_hint_normal);
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registers this view as its own scroll listener for auto-loading. An outside call to
        // setOnScrollListener replaces it.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, right before the first setAdapter; later calls skip this.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Collapses a header that may be partly pulled down.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            // Clears a running load so that enabling again allows a new one.
            pullLoading = false;
        }
        footer.setText(R.string.xlistview_footer_hint_normal);
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        enableAutoLoad = enable;
    }

    public void setFooterViewVisibility(boolean visible) {
        footer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(getResources().getString(R.string.xlistview_header_last_time) + time);
    }

    /**
     * Collapses the header at once, without animation.
     */
    public void stopRefresh() {
        pullRefreshing = false;
        headerHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // Text is reset only when a load was running, so a second call changes nothing.
        if (pullLoading) {
            pullLoading = false;
            footer.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /** 开始加载更多（已在加载中则不重复回调） */
    public void startLoadMore() {
        if (pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setVisibility(VISIBLE);
        footer.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        headerHint.setText(R.string.xlistview_header_hint_loading);
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        // Reads the requested layout height rather than the measured one, so it reflects changes
        // made earlier in the same gesture before layout runs.
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
        // Heights below 0 from upward drags are clamped to 0.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose ACTION_DOWN was not seen here, so the first delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                footerPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example, a 90px header and a 36px downward move give 90 + 20 = 110.
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    headerHint.setText(getHeaderHeight() > threshold ? R.string.xlistview_header_hint_ready
                            : R.string.xlistview_header_hint_normal);
                    // Keeps the list pinned to the top while the header grows.
                    setSelection(0);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    // Upward moves have a negative deltaY, so subtracting raises the pull; for
                    // example, a deltaY of -54 adds 30. The result never goes below 0.
                    footerPull = Math.max(0, (int) (footerPull - deltaY / OFFSET_RADIO));
                    footer.setText(footerPull > threshold / 2 ? R.string.xlistview_footer_hint_ready
                            : R.string.xlistview_footer_hint_normal);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // A header past the threshold starts a refresh. Otherwise it collapses, unless a
                // running refresh is holding it open.
                if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > threshold) {
                    startRefresh();
                } else if (!pullRefreshing) {
                    setHeaderHeight(0);
                }
                // startLoadMore itself returns early when a load is already running.
                if (enablePullLoad && footerPull > threshold / 2) {
                    startLoadMore();
                }
                footerPull = 0;
                break;
            default:
                break;
        }
        // The list still scrolls as usual; the header and footer logic only observes the events.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 自动加载：滚动停在最后一项时加载更多
        if (scrollState == SCROLL_STATE_IDLE && enableAutoLoad && enablePullLoad
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
