/*
 * On receiving its broadcast, creates a WeChat API client with no app id and registers this app's
 * id with WeChat.
 */
package com.drarario.daily.logic.share.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
	}
    
}
