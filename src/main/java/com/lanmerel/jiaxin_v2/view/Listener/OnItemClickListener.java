/*
 * Callback that receives the clicked view and its position in a list.
 */
package com.lanmerel.jiaxin_v2.view.Listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
