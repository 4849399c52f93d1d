// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.utils.Utility): not served on Maven Central.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * SDK helpers.
 */
public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
