// Stand-in for the EasyRecyclerView library (not served by any registry): an adapter over a list
// with a footer row. While more may come the footer is the "more" layout and showing it calls
// OnLoadMoreListener once; an empty page switches it to the "no more" layout, a null page (a
// failed request) to the "error" layout. Written from this app's calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private int moreRes, noMoreRes, errorRes;
    private OnLoadMoreListener onLoadMoreListener;
    private int footerRes; // the footer layout now shown, 0 for none
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(int res, OnLoadMoreListener listener) {
        moreRes = res;
        onLoadMoreListener = listener;
    }

    public void setNoMore(int res) {
        noMoreRes = res;
    }

    public void setError(int res) {
        errorRes = res;
    }

    public void addAll(Collection<? extends T> collection) {
        loading = false;
        if (collection == null) {
            footerRes = errorRes;
        } else if (collection.isEmpty()) {
            footerRes = noMoreRes;
        } else {
            mObjects.addAll(collection);
            footerRes = moreRes;
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        footerRes = 0;
        notifyDataSetChanged();
    }

    private boolean footerShown() {
        return footerRes != 0 && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // the footer's type is its layout, so a "more" row is not reused as a "no more" row
        return position == mObjects.size() ? footerRes : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0 && (viewType == moreRes || viewType == noMoreRes || viewType == errorRes)) {
            return new BaseViewHolder(parent, viewType);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < mObjects.size()) {
            holder.setData(mObjects.get(position));
        } else if (footerRes == moreRes && onLoadMoreListener != null && !loading) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
