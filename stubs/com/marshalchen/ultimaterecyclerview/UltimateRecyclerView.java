// Stand-in for the UltimateRecyclerView library (not served by any registry): a FrameLayout
// holding a SwipeRefreshLayout (off unless a subclass turns it on) around a RecyclerView, with a
// header row and a load-more footer row kept by UltimateViewAdapter. Written from this app's calls.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    protected final RecyclerView mRecyclerView;
    protected final SwipeRefreshLayout mSwipeRefreshLayout;
    private UltimateViewAdapter mAdapter;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        // new data ends a running refresh
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /** the header row above the adapter's items */
    public void setNormalHeader(View header) {
        mAdapter.customHeaderView = header;
        mAdapter.notifyDataSetChanged();
    }

    public void enableLoadmore() {
        mAdapter.setLoadMoreEnabled(true);
    }

    public void disableLoadmore() {
        mAdapter.setLoadMoreEnabled(false);
    }
}
