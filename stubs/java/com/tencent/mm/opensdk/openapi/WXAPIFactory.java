/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 * There is no WeChat client here: the stand-in takes every well-formed request as WeChat would
 * on success.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    /** The supported API level of the WeChat client this stand-in plays (timeline sharing included). */
    private static final int SUPPORT_API = 0x21020001;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return id != null;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return SUPPORT_API;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || req == null
                        || (req instanceof SendMessageToWX.Req && ((SendMessageToWX.Req) req).message == null)) {
                    return false;
                }
                return true;
            }
        };
    }
}
