// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.BaseResponse): not served on Maven Central.
package com.sina.weibo.sdk.api.share;

/**
 * Weibo's answer to a request: errCode 0 ok, 1 cancelled, 2 failed.
 */
public class BaseResponse {

    public int errCode;
    public String errMsg;
    public String transaction;
}
