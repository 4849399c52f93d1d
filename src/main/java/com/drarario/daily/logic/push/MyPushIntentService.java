/*
 * Handles incoming push payloads in an intent service. It parses the JSON text in the intent's
 * "body" extra into a UMessage, logs its fields and reports it as clicked. It then reads a "topic"
 * field from the message's custom JSON to start or stop NotificationService. A parse failure or
 * missing field at any step ends processing in the catch block, which logs only the exception
 * message.
 */
package com.drarario.daily.logic.push;

import android.content.Context;
import android.content.Intent;

import com.drarario.daily.dialog.Logger;
import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {

    private static final String	TAG	= MyPushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        // The base service handling runs first, before this method parses the body itself.
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Logger.debug(TAG, "message=" + message);
            Logger.debug(TAG, "custom=" + msg.custom);
            Logger.debug(TAG, "title=" + msg.title);
            Logger.debug(TAG, "text=" + msg.text);
            // Every message whose body parses reaches this tracking call, whether or not its
            // custom part holds a usable topic.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

            // 根据 topic 启动或停止通知服务
            String customString = msg.custom;
            // The custom field must itself be JSON object text; plain text or null makes this
            // constructor throw, so service control is skipped.
            JSONObject customObject = new JSONObject(customString);
            // getString throws when "topic" is absent, so a message without a topic ends in the
            // catch and neither branch runs.
            String messageString = customObject.getString("topic");
            Logger.debug(TAG, "topic=" + messageString);
            if (messageString != null && messageString.equals("appName:startService")) {
                // A start topic sends a start command only when the service is not already
                // running; a repeated start topic does nothing.
                if (!ServiceChecker.isServiceRunning(context, NotificationService.class.getName())) {
                    Intent service = new Intent();
                    service.setClass(context, NotificationService.class);
                    context.startService(service);
                }
            } else if (messageString != null && messageString.equals("appName:stopService")) {
                // A stop topic sends a stop command only when the service is running.
                if (ServiceChecker.isServiceRunning(context, NotificationService.class.getName())) {
                    Intent service = new Intent();
                    service.setClass(context, NotificationService.class);
                    context.stopService(service);
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed after logging, so a malformed push never reaches the
            // caller.
            Log.e(TAG, e.getMessage());
        }
    }

}
