package com.drarario.daily.logic.auth.qq;

import android.app.Activity;

import com.drarario.daily.logic.auth.AuthBase;
import com.drarario.daily.logic.share.ShareManager;
import com.tencent.tauth.Tencent;

/**
 * QQ 登录：通过 QQ SDK 授权（没有安装 QQ 时由 SDK 走网页授权），返回 openid 和 access_token。
 */
public class QQAuth extends AuthBase {

	static final String SCOPE = "get_user_info";

	@Override
	public void authorize(Activity activity, AuthListener listener) {
		// A new SDK instance is built each time, on the application context, so it does not hold
		// the activity.
		Tencent tencent = Tencent.createInstance(ShareManager.QQ_APP_ID, activity.getApplicationContext());
		tencent.login(activity, SCOPE, new QQLoginListener(listener));
	}
}
