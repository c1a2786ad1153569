// Stand-in for ParallaxRecyclerAdapter (not served by any registry): an adapter over a list with
// an optional header row that scrolls at half speed; while the header scrolls away it reports
// how far (0..1) through OnParallaxScroll. Written from this app's calls.
package com.poliveira.parallaxrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnParallaxScroll {
        void onParallaxScroll(float percentage, float offset, View parallax);
    }

    private static final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_HEADER = 2;

    private List<T> mData;
    private View mHeader;
    private OnParallaxScroll mParallaxScroll;

    public ParallaxRecyclerAdapter(List<T> data) {
        mData = data;
    }

    public abstract void onBindViewHolderImpl(RecyclerView.ViewHolder viewHolder, ParallaxRecyclerAdapter<T> adapter, int position);

    public abstract RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, ParallaxRecyclerAdapter<T> adapter, int viewType);

    public abstract int getItemCountImpl(ParallaxRecyclerAdapter<T> adapter);

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
        mParallaxScroll = parallaxScroll;
    }

    public void setParallaxHeader(View header, final RecyclerView view) {
        mHeader = header;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mHeader == null || mHeader.getParent() != recyclerView) {
                    return;
                }
                float offset = -mHeader.getTop();
                mHeader.setTranslationY(offset / 2);
                if (mParallaxScroll != null && mHeader.getHeight() > 0) {
                    mParallaxScroll.onParallaxScroll(Math.min(1, offset / mHeader.getHeight()), offset, mHeader);
                }
            }
        });
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeader != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getItemCountImpl(this) + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            if (mHeader.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeader.getParent()).removeView(mHeader);
            }
            return new RecyclerView.ViewHolder(mHeader) {
            };
        }
        return onCreateViewHolderImpl(parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= headerCount()) {
            onBindViewHolderImpl(holder, this, position - headerCount());
        }
    }
}
