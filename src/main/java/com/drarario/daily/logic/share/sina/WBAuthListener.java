/*
 * Handles the authorization step of a Weibo share sent in MODE_AUTH. A completed authorization
 * stores the parsed token with SinaAuth, where sendMultiMessage reads it back on a later
 * authorized send. Cancellation and errors are ignored.
 */
package com.drarario.daily.logic.share.sina;

import android.os.Bundle;
import android.widget.Toast;

import com.drarario.daily.logic.auth.sina.SinaAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WBAuthListener implements WeiboAuthListener {

	final WBShareActivity activity;
	
	WBAuthListener(WBShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle data) {
		// 从 Bundle 中解析 Token
		com.sina.weibo.sdk.auth.Oauth2AccessToken mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(data);
		SinaAuth.writeAccessToken(activity.getApplicationContext(), mAccessToken);
		
		Toast.makeText(activity.getApplicationContext(),
				"onAuthorizeComplete", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onWeiboException(WeiboException exception) {
	}

}
