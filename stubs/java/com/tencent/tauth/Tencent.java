// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): not served on Maven Central.
// With no QQ client and no network, each request completes as the QQ service does on success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry point of the QQ SDK for one app id: share to QQ / QZone and QQ login. The result reaches
 * the listener on the main looper, as the SDK delivers it after QQ returns.
 */
public class Tencent {

    private static final AtomicInteger LOGIN_COUNTER = new AtomicInteger();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * QQ login: hands back an openid and an access token made from the app id and a counter.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        int n = LOGIN_COUNTER.incrementAndGet();
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", "qq-" + appId + "-" + n);
            response.put("access_token", "qq-token-" + appId + "-" + n);
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, response);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, shareResponse());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, shareResponse());
    }

    public void releaseResource() {
    }

    /**
     * Results are delivered straight to the listener, never through onActivityResult, so there
     * is nothing to hand on here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static JSONObject shareResponse() {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    private static void complete(final IUiListener listener, final Object response) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
