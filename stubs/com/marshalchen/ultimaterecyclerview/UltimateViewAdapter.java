// Stand-in for the UltimateRecyclerView library (not served by any registry): an adapter whose
// rows are an optional header (customHeaderView), the subclass's items and, while load-more is
// on, a footer (the custom load-more view). Written from this app's calls.
package com.marshalchen.ultimaterecyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only ScaleIn exists in this stub, whereas the library's enum also lists alpha and slide-in
     * animations.
     */
    public enum AdapterAnimationType {ScaleIn}

    private static final int TYPE_ITEM = 0, TYPE_HEADER = 1, TYPE_FOOTER = 2;

    protected View customHeaderView = null;
    private View customLoadMoreView = null;
    private boolean loadMoreEnabled = false;
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    public abstract long generateHeaderId(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    private int headerCount() {
        return customHeaderView != null ? 1 : 0;
    }

    private boolean footerShown() {
        return loadMoreEnabled && customLoadMoreView != null;
    }

    void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    public void setCustomLoadMoreView(View view) {
        customLoadMoreView = view;
    }

    @Override
    public int getItemCount() {
        return headerCount() + getAdapterItemCount() + (footerShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (footerShown() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(detach(customHeaderView));
        }
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(detach(customLoadMoreView));
        }
        return onCreateViewHolder(parent);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void toggleSelection(int pos) {
        setSelection(pos, !selectedItems.get(pos, false));
    }

    public void setSelected(int pos) {
        setSelection(pos, true);
    }

    public void clearSelection(int pos) {
        setSelection(pos, false);
    }

    private void setSelection(int pos, boolean selected) {
        if (selected) {
            selectedItems.put(pos, true);
        } else {
            selectedItems.delete(pos);
        }
        notifyItemChanged(pos);
    }

    public <T> void insert(List<T> list, T object, int position) {
        list.add(position, object);
        notifyItemInserted(position + headerCount());
    }

    public void remove(List<?> list, int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position + headerCount());
        }
    }

    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }

    public void swapPositions(List<?> list, int from, int to) {
        Collections.swap(list, from, to);
        notifyItemMoved(from + headerCount(), to + headerCount());
    }

    /**
     * The type argument is ignored, so every call gives the same pair of animators, scaling the
     * row from half size to full on both axes, where the library picks the animators by type.
     */
    public Animator[] getAdapterAnimations(View view, AdapterAnimationType type) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)};
    }
}
