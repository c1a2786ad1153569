/*
 * Abstract base that holds an app bar state from a three-value enum, starting at IDLE.
 */
package com.lanmerel.jiaxin_v2.view.XRecyclerView;

public abstract class AppBarStateChangeListener {
    //内部枚举类，包含三种状态，一个开一个关一个中间
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

}
