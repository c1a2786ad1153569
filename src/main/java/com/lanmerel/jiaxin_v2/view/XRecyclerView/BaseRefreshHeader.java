/*
 * Contract for the XRecyclerView pull-to-refresh header: it is told of each height change, is
 * asked on release whether to act, and is told when refreshing ends.
 */
package com.lanmerel.jiaxin_v2.view.XRecyclerView;

/*
* XRecyclerView头部提示文字必须实现这个接口,可自行实现
* */
interface BaseRefreshHeader {

    /**
     * State codes 0 to 3; the methods here take no state, so each implementer keeps its own.
     */
    int STATE_NORMAL=0;
    int STATE_RELEASE_TO_REFRESH=1;
    int STATE_REFRESHING=2;
    int STATE_DONE=3;

    /**
     * hander对应的view每次增加高度时调用
     * @param delta
     */
    //下拉刷新 可在这里刷新显示状态
    void onMove(float delta);

    /**
     * 用来观察head头高度值大于height时应该回弹到height高度, 此外还起到回调接口的作用，让调用者知道该状态,并作出相应的动作
     */
    boolean releaseAction();

    /**
     * 刷新完成所作的动作，这里可以使用动画，写在这里面即可
     */
    void refreshComplete();
}
