// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.MiPushRegistar, Xiaomi push channel): the 2.x API is not served on Maven Central.
package com.umeng.message;

import android.content.Context;

/**
 * Xiaomi push channel; no Xiaomi push service is present, so the device never qualifies.
 */
public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static boolean checkDevice(Context context) {
        return false;
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
