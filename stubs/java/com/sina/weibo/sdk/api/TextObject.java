// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.TextObject): not served on Maven Central.
package com.sina.weibo.sdk.api;

/**
 * Plain text of a Weibo message.
 */
public class TextObject extends BaseMediaObject {

    public String text;
}
