// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.WeiboMessage): not served on Maven Central.
package com.sina.weibo.sdk.api;

/**
 * Single-object Weibo message.
 */
public class WeiboMessage {

    public BaseMediaObject mediaObject;
}
