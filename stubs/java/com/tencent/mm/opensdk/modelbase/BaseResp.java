/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 */
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request, handed to the app's IWXAPIEventHandler. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
