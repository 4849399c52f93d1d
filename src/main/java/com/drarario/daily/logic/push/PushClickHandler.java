/*
 * Reacts to taps on push notifications. Custom actions are only logged, while the launch-app
 * action runs the SDK's default launch and then hands the message's extra map to
 * AppNavigator.dispatchPush.
 */
package com.drarario.daily.logic.push;

import android.content.Context;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.dialog.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class PushClickHandler extends UmengNotificationClickHandler {

    final PushManager manager;

    PushClickHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Logger.debug("UmengPush", "UmengNotificationClickHandler." + msg.custom);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
        // The app is still launched when the message or its extras are null; only the extra
        // dispatch is skipped.
        if (null != msg && null != msg.extra) {
            AppNavigator.dispatchPush(context, msg.extra);
        }
    }

}
