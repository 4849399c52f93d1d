package com.drarario.daily.logic.auth.wechat;

import android.app.Activity;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.logic.auth.AuthBase;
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
		if (!api.sendReq(req)) {
			listener.onAuthFailed(AppContextHolder.getAppContext().getString(R.string.s_login_fail));
		}
	}
}
