// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.WeiboShareSDK): not served on Maven Central.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Creates the share API for an app key.
 */
public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPIImpl(appKey);
    }
}
