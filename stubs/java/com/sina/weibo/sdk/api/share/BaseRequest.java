// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.BaseRequest): not served on Maven Central.
package com.sina.weibo.sdk.api.share;

/**
 * A request to Weibo; the transaction tells its response apart.
 */
public abstract class BaseRequest {

    public String transaction;
}
