/*
 * QQ share click handler; it calls the same onQq method the QQ login button uses, then dismisses,
 * skipping the call when there is no callback.
 */
package com.drarario.daily.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarario.daily.dialog.DialogUtils.ShareLoginCallback;

final class ShareQqListener implements OnClickListener {
	final ShareLoginCallback callback;
	final Dialog dialog;

	ShareQqListener(ShareLoginCallback callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onQq();
		}
		dialog.dismiss();
	}
}
