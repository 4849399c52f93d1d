// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.UmengRegistrar): the 2.x API is not served on Maven Central.
package com.umeng.message;

import android.content.Context;

/**
 * Registration state of the device.
 */
public final class UmengRegistrar {

    private UmengRegistrar() {
    }

    public static boolean isRegistered(Context context) {
        return PushAgent.getInstance(context).isRegistered();
    }
}
