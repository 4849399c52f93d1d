package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarario.daily.dialog.DialogUtils.ShareLoginCallback;

/**
 * Weixin login click handler: calls the callback's onWeixin when a callback exists, then
 * dismisses, so the callback runs before dismissal.
 */
final class WeixinLoginListener implements OnClickListener {
	final ShareLoginCallback callback;
	final Dialog dialog;

	WeixinLoginListener(ShareLoginCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onWeixin();
		}
		dialog.dismiss();
	}
}
