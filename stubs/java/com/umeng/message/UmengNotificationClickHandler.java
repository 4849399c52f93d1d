// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.UmengNotificationClickHandler): the 2.x API is not served on Maven Central.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * What a tap on a push notification does.
 */
public class UmengNotificationClickHandler {

    /** Does what the message's after_open asks: open the app (the default) or a custom action. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
