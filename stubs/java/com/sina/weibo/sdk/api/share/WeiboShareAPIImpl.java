// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share.WeiboShareAPIImpl): not served on Maven Central.
// With no Weibo client and no network, a request completes as Weibo does on success.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Share API: a sent request is answered with a success response intent, handed on the main
 * looper to the sending activity when it is an {@link IWeiboHandler.Response}.
 */
class WeiboShareAPIImpl implements IWeiboShareAPI {

    /** API level of the Weibo client the stand-in answers as (supports multi-object messages). */
    private static final int SUPPORT_API = 10351;

    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERR_STR = "_weibo_resp_errstr";
    private static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private final String appKey;
    private boolean registered;

    WeiboShareAPIImpl(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public boolean registerApp() {
        registered = !TextUtils.isEmpty(appKey);
        return registered;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        // Always true in this stub, while the Weibo SDK checks the installed Weibo client.
        return true;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
        response.errMsg = intent.getStringExtra(EXTRA_ERR_STR);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }

    @Override
    public boolean sendRequest(final Activity activity, BaseRequest request) {
        if (!registered || activity == null || request == null) {
            return false;
        }
        final Intent answer = new Intent();
        answer.putExtra(EXTRA_ERR_CODE, 0);
        answer.putExtra(EXTRA_TRANSACTION, request.transaction);
        if (activity instanceof IWeiboHandler.Response) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handleWeiboResponse(answer, (IWeiboHandler.Response) activity);
                }
            });
        }
        return true;
    }

    /**
     * Auth mode: without a token the user is authorized first (the listener gets the new token),
     * then the request is sent.
     */
    @Override
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
        if (TextUtils.isEmpty(token) && authInfo != null && listener != null) {
            new SsoHandler(activity, authInfo).authorize(listener);
        }
        return sendRequest(activity, request);
    }
}
