/*
 * Keeps one app-wide Context in a static field that callers set, read and clear.
 */
package com.drarario.daily;

import android.content.Context;

/**
 * 以静态引用保存全局的上下文对象。
 */
public class AppContextHolder {
    private static Context appContext;

    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }

    public static Context getAppContext() {
        // Returns null before setAppContext runs or after clearAppContext.
        return appContext;
    }

    /**
     * 清理保存的上下文引用，以便GC将其释放掉。
     */
    public static void clearAppContext() {
        if (null != appContext) {
            appContext = null;
        }
    }
}
