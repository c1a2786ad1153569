/*
 * Gives count, item and id for an array-backed adapter, holding the caller's array by reference;
 * subclasses supply only getView.
 */
package com.framework.base;

import android.content.Context;

/**
 * 数组数据的适配器基类
 */
public abstract class BaseArrayAdapter<T> extends android.widget.BaseAdapter {
    protected Context context;
    protected T[] data;

    public BaseArrayAdapter(Context context, T[] data) {
        this.context = context;
        this.data = data;
    }

    public void setData(T[] data) {
        // Only swaps the array; the caller must call notifyDataSetChanged to refresh the view.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return data == null ? 0 : data.length;
    }

    @Override
    public T getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
