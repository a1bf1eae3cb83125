/*
 * Wraps android.util.Log so that every level logs under the single tag LogVersion, gated by one
 * debug switch.
 */
package com.zalbezo.tool;

import android.util.Log;

/**
 * log工具类, 可以方便统一管理打印log
 */
public class LogUtil {
    public static final String LogVersion = "EYOULOG_V4.4.3.2";

    //判断
    private static boolean isDebug = true;

    public static void i(String info) {
        if (isDebug) {
            Log.i(LogVersion, info);
        }
    }

    public static void e(String info) {
        if (isDebug) {
            Log.e(LogVersion, info);
        }
    }

    public static void v(String info) {
        if (isDebug) {
            Log.v(LogVersion, info);
        }
    }

    public static void d(String info) {
        if (isDebug) {
            Log.d(LogVersion, info);
        }
    }

    public static void w(String info) {
        if (isDebug) {
            Log.w(LogVersion, info);
        }
    }
}
