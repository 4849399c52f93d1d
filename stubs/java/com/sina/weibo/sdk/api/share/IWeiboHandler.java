// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.IWeiboHandler): not served on Maven Central.
package com.sina.weibo.sdk.api.share;

/**
 * Receivers of Weibo's answers.
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
