/*
 * Gives count, item and id for a list-backed adapter, holding the caller's list by reference;
 * subclasses supply only getView.
 */
package com.framework.base;

import android.content.Context;

import java.util.List;

/**
 * 列表数据的适配器基类, 子类只需实现getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected List<T> data;

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself.
        return position;
    }
}
