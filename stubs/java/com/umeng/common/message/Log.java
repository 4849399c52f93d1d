// Stand-in for the Umeng push SDK 2.6 (com.umeng.common.message.Log): the 2.x API is not served on Maven Central.
package com.umeng.common.message;

/**
 * The SDK's logger.
 */
public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
