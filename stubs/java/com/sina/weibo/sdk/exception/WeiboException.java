// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.exception.WeiboException): not served on Maven Central.
package com.sina.weibo.sdk.exception;

/**
 * Error raised by the Weibo SDK.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
