// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest): not served on Maven Central.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/**
 * Request that shares a single-object message.
 */
public class SendMessageToWeiboRequest extends BaseRequest {

    public WeiboMessage message;
}
