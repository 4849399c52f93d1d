// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.UmengBaseIntentService): the 2.x API is not served on Maven Central.
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Service that receives push messages: each Intent delivered to it is handed to onMessage, off the
 * main thread.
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
    }
}
