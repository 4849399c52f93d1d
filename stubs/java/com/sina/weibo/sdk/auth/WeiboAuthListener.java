// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth.WeiboAuthListener): not served on Maven Central.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Result of a Weibo authorization; onComplete gets the token values (uid, access_token,
 * expires_in).
 */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
