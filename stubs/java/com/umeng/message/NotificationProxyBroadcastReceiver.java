// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.NotificationProxyBroadcastReceiver): the 2.x API is not served on Maven Central.
// The SDK's receiver that a tapped push notification reaches; it needs its manifest entry.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Hands the tapped notification's message to the PushAgent's click handler.
 */
public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

    static final String EXTRA_MESSAGE = "MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra(EXTRA_MESSAGE)));
            PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(context, msg);
        } catch (Exception e) {
            Log.e("NotificationProxy", "bad push message: " + e);
        }
    }
}
