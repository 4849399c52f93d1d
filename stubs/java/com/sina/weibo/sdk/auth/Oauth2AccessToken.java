// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth.Oauth2AccessToken): not served on Maven Central.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * A Weibo access token: user id, token and the time it expires (ms).
 */
public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(values.getString("uid"));
        accessToken.setToken(values.getString("access_token"));
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null && expiresIn.length() > 0 && !"0".equals(expiresIn)) {
            accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
