// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.PushAgent): the 2.x API is not served on Maven Central.
// No push server: enable() registers and hands back a made-up device token; it never invents
// messages (a message reaches the app as an Intent to its push service).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.local.UmengLocalNotification;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Push switch of the app: enable/disable, registration state, handlers and settings.
 */
public class PushAgent {

    static final String DEVICE_TOKEN = "stub-device-token";

    private static PushAgent instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UmengLocalNotification> localNotifications = new ArrayList<UmengLocalNotification>();
    private final TagManager tagManager = new TagManager();
    private final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();

    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean debugMode;
    private int muteDurationSeconds;
    private boolean mergeNotification = true;
    private boolean enabled;
    private boolean registered;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler != null ? messageHandler : new UmengMessageHandler();
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler != null ? notificationClickHandler : new UmengNotificationClickHandler();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMuteDurationSeconds(int seconds) {
        this.muteDurationSeconds = seconds;
    }

    /** (sic) the SDK's spelling. */
    public void setMergeNotificaiton(boolean merge) {
        this.mergeNotification = merge;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * The device token, or "" before registration.
     */
    public String getRegistrationId() {
        return registered ? DEVICE_TOKEN : "";
    }

    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        registered = true;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(DEVICE_TOKEN);
                }
            });
        }
    }

    public void disable(final IUmengUnregisterCallback callback) {
        enabled = false;
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnregistered(DEVICE_TOKEN);
                }
            });
        }
    }

    public static void sendSoTimeout(Context context, int timeout) {
    }

    public void onAppStart() {
    }

    /**
     * Aliases of this device by type, set as the push server does on success once registered; an
     * exclusive alias replaces the others of its type.
     */
    public synchronized boolean addAlias(String alias, String aliasType) throws Exception {
        if (!registered) {
            return false;
        }
        if (!aliases.containsKey(aliasType)) {
            aliases.put(aliasType, new LinkedHashSet<String>());
        }
        aliases.get(aliasType).add(alias);
        return true;
    }

    public synchronized boolean addExclusiveAlias(String alias, String aliasType) throws Exception {
        if (!registered) {
            return false;
        }
        aliases.remove(aliasType);
        return addAlias(alias, aliasType);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void addLocalNotification(UmengLocalNotification notification) {
        localNotifications.add(notification);
    }
}
