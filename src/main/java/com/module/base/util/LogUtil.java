/*
 * Thin wrappers over android.util.Log at verbose, debug, error and warning levels, each with and
 * without a Throwable; every call forwards to Log only when ISDEBUG is true.
 */
package com.module.base.util;

import android.util.Log;

public class LogUtil {

    /**
     * This is a compile-time constant false, so every wrapper body is skipped and nothing reaches
     * logcat; setting it to true turns on all eight methods at once.
     */
    private static final boolean ISDEBUG = false;


    public static void v(String tag, String msg) {
        if (ISDEBUG)
            Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (ISDEBUG)
            Log.v(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        if (ISDEBUG)
            Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {

        if (ISDEBUG)
            Log.d(tag, msg, tr);
    }

    public static void e(String tag, String msg) {

        if (ISDEBUG)
            Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {

        if (ISDEBUG)
            Log.e(tag, msg, tr);
    }

    public static void w(String tag, String msg) {

        if (ISDEBUG)
            Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (ISDEBUG)
            Log.w(tag, msg, throwable);
    }


}
