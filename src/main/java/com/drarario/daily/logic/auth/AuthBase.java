/*
 * Sets the contract each third-party login follows: authorize starts the platform's flow and
 * reports back through AuthListener, either with a type constant, a user id and a token, or with a
 * failure message. The same type constants are also the keys that getLoginTypeName turns into
 * display labels.
 */
package com.drarario.daily.logic.auth;

import android.app.Activity;
import android.content.Context;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;

/**
 * 第三方登录的基类：向平台（QQ、微信、微博）授权，拿到平台的用户标识和 access token，
 * 再由 UserManager 交给服务端换成会话。
 */
public abstract class AuthBase {

	/** 登录平台，也是发给服务端 login 接口的 platform 参数 */
	public static final String TYPE_QQ = "qq";
	public static final String TYPE_WECHAT = "wechat";
	public static final String TYPE_WEIBO = "weibo";

	/**
	 * 授权结果，在主线程回调。
	 */
	public static interface AuthListener {
		void onAuthComplete(String platform, String openid, String accessToken);

		void onAuthFailed(String message);
	}

	/**
	 * 向平台发起授权，结果交给 listener。
	 */
	public abstract void authorize(Activity activity, AuthListener listener);

	/**
	 * 登录方式的显示名称；未登录（null 或未知的类型）时为“未登录”。
	 */
	public static String getLoginTypeName(String loginType) {
		Context context = AppContextHolder.getAppContext();
		// Calling equals on the constant keeps a null loginType from throwing, so null and any
		// unknown string both fall through to the not-logged-in label.
		if (TYPE_QQ.equals(loginType)) {
			return context.getString(R.string.s_login_type_qq);
		} else if (TYPE_WECHAT.equals(loginType)) {
			return context.getString(R.string.s_login_type_wechat);
		} else if (TYPE_WEIBO.equals(loginType)) {
			return context.getString(R.string.s_login_type_weibo);
		}
		return context.getString(R.string.s_login_type_none);
	}
}
