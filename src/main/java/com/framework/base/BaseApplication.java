/*
 * Keeps a process-wide registry of live activities and pending async tasks, reached through a
 * static instance set when the application is created. Activities add and remove themselves, and
 * finishActivity and isRunActivity look them up by exact class. Async tasks are registered the
 * same way and cancelled in bulk only once no activity remains. Every method touching either list
 * is synchronized on the application object.
 */
package com.framework.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存正在运行的界面和异步任务
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static BaseApplication instance;
    //当前存活的界面
    private final List<Activity> activities = new ArrayList<Activity>();
    //未完成的异步任务
    private final List<AsyncTask<?, ?, ?>> asyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有界面; anim为false时不要退出动画
     */
    public synchronized void finishActivity(Class<?> cls, boolean anim) {
        // Iterates a copy so that activities removed while finishing cannot disturb the loop; the
        // class match is exact, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass() == cls) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).finish(anim);
                } else {
                    activity.finish();
                }
            }
        }
    }

    public synchronized boolean isRunActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Activities already finishing count as not running.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addAsyncTask(AsyncTask<?, ?, ?> task) {
        asyncTasks.add(task);
    }

    public synchronized void removeAsyncTask(AsyncTask<?, ?, ?> task) {
        asyncTasks.remove(task);
    }

    /**
     * 取消所有未完成的异步任务; 任务不按界面登记, 所以只在没有存活界面时才取消
     */
    public synchronized void clearAsyncTask() {
        // While any activity is alive, nothing is cancelled and the tasks stay registered.
        if (!activities.isEmpty()) {
            return;
        }
        for (AsyncTask<?, ?, ?> task : asyncTasks) {
            // Passing true lets a running task's thread be interrupted.
            task.cancel(true);
        }
        asyncTasks.clear();
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Null when the activity service is unavailable or no listed process has this pid.
        return null;
    }
}
