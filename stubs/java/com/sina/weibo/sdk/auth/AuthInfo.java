// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth.AuthInfo): not served on Maven Central.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * App key, redirect URL and scope of a Weibo authorization.
 */
public class AuthInfo {

    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
