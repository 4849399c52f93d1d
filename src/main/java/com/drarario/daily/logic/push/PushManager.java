/*
 * Singleton that wires the PushAgent's handlers when it is created. A PushMessageHandler handles
 * arriving messages and a PushClickHandler handles notification taps; both keep a reference to
 * this manager. On devices that MiPushRegistar.checkDevice accepts, it also registers for MiPush
 * with the app id and key given in init. None of this happens until getInstance is first called.
 */
package com.drarario.daily.logic.push;

import android.content.Context;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.dialog.Logger;
import com.umeng.message.MiPushRegistar;
import com.umeng.message.PushAgent;

/**
 * Push 消息管理器
 */
public class PushManager {

    private static PushManager	instance;

    private PushAgent pushAgent;
    /**
     * Package-private so TrackMessageTask can reach it through PushMessageHandler for tracking.
     */
    Context	context;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                // The second null check inside the lock means the handlers are set on the agent
                // once, by a single instance.
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    private PushManager() {
        init();
    }

    private void init() {
        context = AppContextHolder.getAppContext();
        // Handlers are attached to the SDK's shared PushAgent, so whichever handlers were set last
        // are the ones the SDK calls.
        pushAgent = PushAgent.getInstance(context);
        PushMessageHandler messageHandler = new PushMessageHandler(this);
        pushAgent.setMessageHandler(messageHandler);
        PushClickHandler clickHandler = new PushClickHandler(this);
        pushAgent.setNotificationClickHandler(clickHandler);

        // 小米推送
        if (MiPushRegistar.checkDevice(context)) {
            MiPushRegistar.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        Logger.debug("UmengPush", "PushNotificationManager.init");
    }

}
