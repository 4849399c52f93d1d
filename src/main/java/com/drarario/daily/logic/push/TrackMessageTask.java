/*
 * Runnable posted by PushMessageHandler.dealWithCustomMessage. It reports the custom message to
 * UTrack as a click, using the PushManager context reached through the handler, and then logs that
 * a custom message was handled.
 */
package com.drarario.daily.logic.push;

import com.drarario.daily.dialog.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class TrackMessageTask implements Runnable {

    final PushMessageHandler handler;
    final UMessage	msg;

    TrackMessageTask(PushMessageHandler handler, UMessage msg) {
        this.handler = handler;
        this.msg = msg;
    }

    @Override
    public void run() {
        UTrack.getInstance(handler.manager.context).trackMsgClick(msg);
        Logger.debug("UmengPush", "PushNotificationManager.UmengMessageHandler.dealWithCustomMessage");
    }

}
