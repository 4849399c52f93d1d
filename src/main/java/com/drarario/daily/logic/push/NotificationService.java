package com.drarario.daily.logic.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarario.daily.dialog.Logger;

/**
 * Keeps the app's process alive for push notifications while a push message has switched it on
 * (topic appName:startService) and until one switches it off (appName:stopService); the system
 * restarts it if it is killed in between.
 */
public class NotificationService extends Service {

    private static final String TAG = "UmengPush";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "NotificationService created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "NotificationService started");
        // START_STICKY has the system recreate the service after it is killed. The intent may then
        // be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "NotificationService stopped");
        super.onDestroy();
    }
}
