// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.UmengBaseIntentService): the 2.x API is not served on Maven Central.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Service that receives push messages: each Intent delivered to it (the message JSON in its "body"
 * extra) is handed to onMessage, off the main thread; the base onMessage passes the message to the
 * PushAgent's message handler, which shows a notification or takes a custom message.
 */
public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    protected void onMessage(Context context, Intent intent) {
        try {
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
            PushAgent.getInstance(context).getMessageHandler().handleMessage(context, msg);
        } catch (Exception e) {
            Log.e("UmengBaseIntentService", "bad push message: " + e);
        }
    }
}
