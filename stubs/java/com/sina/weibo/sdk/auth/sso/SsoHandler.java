// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth.sso.SsoHandler): not served on Maven Central.
// With no Weibo client and no network, authorization succeeds as Weibo does when the user agrees.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Weibo login: hands back, on the main looper, a uid and an access token made from the app key
 * and a counter.
 */
public class SsoHandler {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        int n = COUNTER.incrementAndGet();
        final Bundle values = new Bundle();
        values.putString("uid", "wb-" + authInfo.getAppKey() + "-" + n);
        values.putString("access_token", "wb-token-" + authInfo.getAppKey() + "-" + n);
        values.putString("expires_in", "157679999");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}
