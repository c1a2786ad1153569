/*
 * Holds the state of one timed callback: a runnable, its interval, a countdown in curInterval, a
 * repeat count and a priority. The countdown and repeat count are exposed through setters, so
 * whatever ticks this item can decrement them, and reset restarts the countdown.
 */
package com.lanmerel.jiaxin_v2.time;

/**
 * 定时回调项：每次计时减去间隔，到0时执行，repeat为剩余次数(<=0为一直重复)
 */
public class RegularCallModel {
    private Runnable runnable;
    private int interval;
    private int curInterval;
    private int repeat;
    private int priority;

    public RegularCallModel(Runnable runnable, int interval, int repeat, int priority, boolean instantly) {
        this.runnable = runnable;
        this.interval = interval;
        this.repeat = repeat;
        this.priority = priority;
        // With instantly true the countdown starts at 0, so the item is due at once instead of
        // after one full interval.
        this.curInterval = instantly ? 0 : interval;
    }

    /** 重新开始计时 */
    public void reset() {
        // setInterval does not touch curInterval, so a new interval only takes effect after the
        // next reset.
        curInterval = interval;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getCurInterval() {
        return curInterval;
    }

    public void setCurInterval(int curInterval) {
        this.curInterval = curInterval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
