/*
 * Receives the intents that the WeChat SDK sends back to the app and passes them to the IWXAPI
 * held by WeChatAuth. Both onCreate and onNewIntent finish the activity right away. Only auth
 * responses reach WeChatAuth; requests and other response types are ignored.
 */
package com.drarario.daily.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drarario.daily.logic.auth.wechat.WeChatAuth;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调入口（微信按 包名.wxapi.WXEntryActivity 启动它）：把登录回应交给 WeChatAuth，然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeChatAuth.getInstance().getApi().handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the intent being handled.
		setIntent(intent);
		WeChatAuth.getInstance().getApi().handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			WeChatAuth.getInstance().onAuthResp((SendAuth.Resp) resp);
		}
	}
}
