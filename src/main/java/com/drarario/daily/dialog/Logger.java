package com.drarario.daily.dialog;

import android.util.Log;

/**
 * 日志输出，调试开关关闭时只输出错误。
 */
public class Logger {

    /**
     * Off by default, so only errors are written until setDebug(true).
     */
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf keeps a null message from reaching Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        // Errors are written whether or not debug is on.
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object error) {
        if (error instanceof Throwable) {
            // Throwables use the three-argument form so the stack trace is logged.
            Log.e(tag, "", (Throwable) error);
        } else {
            Log.e(tag, String.valueOf(error));
        }
    }

    public static void logException(String tag, Exception e) {
        error(tag, e);
    }
}
