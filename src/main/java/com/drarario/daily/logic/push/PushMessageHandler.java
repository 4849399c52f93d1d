/*
 * Customises how the SDK treats arriving messages. Notification messages get the default handling
 * plus a log line. Custom messages are posted as a TrackMessageTask that reports them as clicked.
 * getNotification builds a custom-layout notification for builder id 1 and hands every other id
 * back to the SDK.
 */
package com.drarario.daily.logic.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.drarario.daily.R;
import com.drarario.daily.dialog.Logger;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {

    final PushManager manager;

    PushMessageHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
        Logger.debug("UmengPush", "PushNotificationManager.UmengMessageHandler.dealWithNotificationMessage");
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the tracking happens in a later pass of that loop, not inline.
        new Handler().post(new TrackMessageTask(this, msg));
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        switch (msg.builder_id) {
        // Builder id 1 fills notification_view with the message title and text and with the icons
        // the SDK resolves for this message.
        case 1: // 自定义布局通知
            Logger.debug("UmengPush", "PushNotificationManager.UmengMessageHandler.getNotification");
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
            myNotificationView.setTextViewText(R.id.notification_title, msg.title);
            myNotificationView.setTextViewText(R.id.notification_text, msg.text);
            myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
            myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
            // The layout is set on the builder and again as contentView on the built notification
            // below, so the built object carries this RemoteViews.
            builder.setContent(myNotificationView);
            builder.setContentTitle(msg.title)
                      .setSmallIcon(getSmallIconId(context, msg))
                      .setContentText(msg.text)
                      .setTicker(msg.ticker)
                      .setAutoCancel(true);
            Notification notification = builder.build();
            notification.contentView = myNotificationView;
            return notification;
        default:
            return super.getNotification(context, msg);
        }
    }
}
