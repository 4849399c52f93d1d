// Stand-in for the Tencent QQ open SDK (com.tencent.open.utils.ThreadManager): not served on Maven Central.
package com.tencent.open.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Gives the SDK's handler on the main looper.
 */
public final class ThreadManager {

    private static Handler mainHandler;

    private ThreadManager() {
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
