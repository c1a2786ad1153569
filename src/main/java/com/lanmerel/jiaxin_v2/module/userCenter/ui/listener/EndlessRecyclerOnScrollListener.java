/*
 * Detects when a linear list nears its end and asks for the next page. loading starts true. The
 * first scroll that sees more items than previousTotal clears it and records the new total. While
 * not loading, once the items left beyond the visible ones fall to firstVisible plus the
 * threshold, the page counter goes up, onLoadMore is called and loading is set again.
 */
package com.lanmerel.jiaxin_v2.module.userCenter.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑到底部时加载下一页。第 1 页由页面自己加载，所以第一次回调的页码是 2；刷新后调用 init() 重新计数。
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // 距离底部还剩几项时开始加载
    private int visibleThreshold = 1;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void init() {
        previousTotal = 0;
        loading = true;
        currentPage = 1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // 条目数变多说明上一页已经加载完
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: with 20 items, 5 on screen and the first visible at 14, 20−5=15 ≤ 14+1, so the
        // next page loads.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
