// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.WeiboMultiMessage): not served on Maven Central.
package com.sina.weibo.sdk.api;

/**
 * Weibo message with text, image and one media object together.
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
