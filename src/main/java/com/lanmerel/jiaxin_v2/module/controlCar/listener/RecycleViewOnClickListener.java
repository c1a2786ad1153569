/*
 * Callback that a RecyclerView adapter calls with the clicked item view and its position.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.listener;

import android.view.View;

/**
 * RecyclerView 条目点击回调
 */
public interface RecycleViewOnClickListener {

    void onItemOnClick(View view, int position);
}
