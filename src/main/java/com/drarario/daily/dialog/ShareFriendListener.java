/*
 * Friend-share click handler: calls the callback's onFriendShare when a callback exists, then
 * dismisses the dialog, so the callback runs before dismissal.
 */
package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarario.daily.dialog.DialogUtils.ShareLoginCallback;

final class ShareFriendListener implements OnClickListener {
	final ShareLoginCallback callback;
	final Dialog dialog;

	ShareFriendListener(ShareLoginCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onFriendShare();
		}
		dialog.dismiss();
	}
}
