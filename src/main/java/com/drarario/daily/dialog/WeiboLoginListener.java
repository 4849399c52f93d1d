package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarario.daily.dialog.DialogUtils.ShareLoginCallback;

/**
 * Weibo login click handler: calls the callback's onWeibo when a callback exists, then dismisses,
 * so the callback runs before dismissal.
 */
final class WeiboLoginListener implements OnClickListener {
	final ShareLoginCallback callback;
	final Dialog dialog;

	WeiboLoginListener(ShareLoginCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onWeibo();
		}
		dialog.dismiss();
	}
}
