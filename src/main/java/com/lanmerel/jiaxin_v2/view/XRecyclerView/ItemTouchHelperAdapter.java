/*
 * Callbacks for moving a list item between positions or removing it.
 */
package com.lanmerel.jiaxin_v2.view.XRecyclerView;

public interface ItemTouchHelperAdapter {
    //数据交换
    void onItemMove(int fromPosition, int toPosition);
    //数据删除
    void onItemDismiss(int position);
}
