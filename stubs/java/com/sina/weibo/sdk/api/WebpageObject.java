// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.WebpageObject): not served on Maven Central.
package com.sina.weibo.sdk.api;

/**
 * Web page link of a Weibo message.
 */
public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
