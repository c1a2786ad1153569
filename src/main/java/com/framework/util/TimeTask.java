/*
 * Runs named one-shot timeouts. start schedules a listener callback after a delay under a string
 * tag, replacing any pending timeout with that tag, and cancal stops it. A static map holds each
 * tag's TimeTask only while its timer is scheduled, so isTaskRunning means a callback is still
 * pending.
 */
package com.framework.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimeTask {

    /**
     * Maps each tag to its pending task; the static methods touch it only while holding the
     * TimeTask class lock.
     */
    private static HashMap<String, TimeTask> taskList = new HashMap<>();

    private Timer timer;
    private TimerTask timerTask;

    private OnTimeOutListener onTimeOutListener;
    private String tag;

    public TimeTask() {

    }

    /**
     * Reuses the pending task for this tag, so starting tag A twice before it fires leaves only
     * the second delay and listener in effect.
     */
    public static void start(String tag, long timeout, OnTimeOutListener onTimeOutListener) {
        synchronized (TimeTask.class) {
            TimeTask task = taskList.get(tag);
            if (task == null) {
                task = new TimeTask();
                task.setTag(tag);
            }
            task.setOnTimeOutListener(onTimeOutListener);
            task.startTimer(timeout);
        }
    }

    public static void cancal(String tag) {
        synchronized (TimeTask.class) {
            TimeTask task = taskList.get(tag);
            if (task != null) {
                Log.e("TimerTask", "cancal TimeTask:"+tag);
                task.stopTimer();
            }
        }
    }

    public static boolean isTaskRunning(String tag) {
        synchronized (TimeTask.class) {
            TimeTask task = taskList.get(tag);
            return task != null;
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public OnTimeOutListener getOnTimeOutListener() {
        return onTimeOutListener;
    }

    public void setOnTimeOutListener(OnTimeOutListener onTimeOutListener) {
        this.onTimeOutListener = onTimeOutListener;
    }

    private void startTimer(long timeout) {
        stopTimer();
        // A timeout of 0 or less just cancels: start(tag, 0, l) stops any pending timer and never
        // calls the listener.
        if (timeout <= 0)
            return;
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Removes the map entry before calling the listener, so isTaskRunning is false
                    // inside onTimeOut and the listener can start the same tag again.
                    stopTimer();
                    if (onTimeOutListener != null) {
                        Log.e("TimerTask", "OnTimeOut:" + getTag());
                        onTimeOutListener.onTimeOut();
                    }
                }
            };
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, timeout);
            taskList.put(getTag(), this);
        }

    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        taskList.remove(getTag());
    }

    public interface OnTimeOutListener {
        void onTimeOut();
    }
}
