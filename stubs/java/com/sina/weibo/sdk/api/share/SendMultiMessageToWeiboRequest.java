// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest): not served on Maven Central.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Request that shares a multi-object message.
 */
public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
