/*
 * Lazily builds one shared IWXAPI for the app and drives WeChat login, which is asynchronous.
 * authorize stores the listener and sends a request, and the answer arrives later through
 * onAuthResp. Only one pending listener is kept, so calling authorize again before a response
 * replaces the earlier listener, and that earlier listener then never hears back.
 */
package com.drarario.daily.logic.auth.wechat;

import android.app.Activity;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.logic.auth.AuthBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信：持有与微信通信的 IWXAPI（分享也用它），并发起微信登录授权。
 */
public class WeChatAuth extends AuthBase {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private static WeChatAuth instance;

	private final IWXAPI api;

	/** 等待微信回应的登录请求的回调 */
	private AuthListener authListener;

	private WeChatAuth() {
		api = WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), APP_ID, true);
	}

	public static synchronized WeChatAuth getInstance() {
		if (instance == null) {
			instance = new WeChatAuth();
		}
		return instance;
	}

	/**
	 * 将该 app 注册到微信
	 */
	public void registerApp() {
		api.registerApp(APP_ID);
	}

	public IWXAPI getApi() {
		return api;
	}

	/**
	 * 请求微信授权；没有安装微信或微信拒收请求时直接回调失败。
	 */
	@Override
	public void authorize(Activity activity, AuthListener listener) {
		if (!api.isWXAppInstalled()) {
			listener.onAuthFailed(AppContextHolder.getAppContext().getString(R.string.s_install_weixin_none));
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		// The listener is stored before sendReq so that a response can find it, and cleared again
		// if WeChat refuses the request.
		authListener = listener;
		if (!api.sendReq(req)) {
			authListener = null;
			listener.onAuthFailed(AppContextHolder.getAppContext().getString(R.string.s_login_fail));
		}
	}

	/**
	 * 微信的登录回应（由 wxapi.WXEntryActivity 转来）：同意时把 openid 和 code 交给登录流程。
	 */
	public void onAuthResp(SendAuth.Resp resp) {
		// The listener is taken and cleared before use, so each pending request is answered once;
		// a second response, or one with no pending request, is ignored.
		AuthListener listener = authListener;
		authListener = null;
		if (listener == null) {
			return;
		}
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.code != null) {
			// The authorization code from WeChat, not a token, goes in the accessToken slot, with
			// the openid taken from the response.
			listener.onAuthComplete(TYPE_WECHAT, resp.openId, resp.code);
		} else {
			// Only a user cancel gets the cancel message; every other error code, or a success
			// that carries no code, gets the generic failure.
			int msg = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.s_login_cancel : R.string.s_login_fail;
			listener.onAuthFailed(AppContextHolder.getAppContext().getString(msg));
		}
	}
}
