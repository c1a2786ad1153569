package com.framework.util;

import android.util.Log;

/**
 * 调试日志, DEBUG为false时不输出
 */
public class Log_2 {
    /**
     * Public and mutable; clearing it silences every Log_2.e call.
     */
    public static boolean DEBUG = true;

    public static void e(String tag, Object msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
