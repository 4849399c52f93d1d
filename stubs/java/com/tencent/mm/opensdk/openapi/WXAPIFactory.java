/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), whose served classes fail bytecode
 * verification on the JVM: only the members the app calls.
 * There is no WeChat client here: the stand-in takes every well-formed request as WeChat would
 * on success, and answers a sign-in request as WeChat does, by starting the app's
 * <package>.wxapi.WXEntryActivity with the response in its extras.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.concurrent.atomic.AtomicInteger;

public class WXAPIFactory {

    /** The supported API level of the WeChat client this stand-in plays (timeline sharing included). */
    private static final int SUPPORT_API = 0x21020001;

    private static final int COMMAND_SENDAUTH = 1;

    private static final AtomicInteger AUTH_COUNTER = new AtomicInteger();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            /** As the SDK does, tells WeChat (by broadcast) that this app uses the id. */
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                if (id == null) {
                    return false;
                }
                Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
                intent.setPackage("com.tencent.mm");
                intent.putExtra("_mmessage_appPackage", context.getPackageName());
                intent.putExtra("_mmessage_content", "weixin://registerapp?appid=" + id);
                context.sendBroadcast(intent);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true in this stub, while the SDK reports whether the WeChat client is
                // installed.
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
                if (req instanceof SendAuth.Req) {
                    // the user agrees: WeChat hands back an openid and a code made from the app id and a counter
                    int n = AUTH_COUNTER.incrementAndGet();
                    Intent intent = new Intent();
                    intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("_wxapi_command_type", COMMAND_SENDAUTH);
                    intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                    intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
                    intent.putExtra("_wxapi_baseresp_openId", "wx-" + registeredAppId + "-" + n);
                    intent.putExtra("_wxapi_sendauth_resp_token", "wx-code-" + registeredAppId + "-" + n);
                    intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                    context.startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only sign-in answers are read here. The SDK also reads answers to other
                // requests, such as shared messages.
                if (intent == null || handler == null
                        || intent.getIntExtra("_wxapi_command_type", 0) != COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
                resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
                resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
