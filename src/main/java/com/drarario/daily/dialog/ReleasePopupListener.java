/*
 * Dismiss handler that calls onRelease on the web popup, so it runs on every path that closes the
 * dialog, cancel included.
 */
package com.drarario.daily.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.drarario.daily.ui.web.FSpopupView;

final class ReleasePopupListener implements OnDismissListener {
	final FSpopupView popupView;

	ReleasePopupListener(FSpopupView popupView) {
		this.popupView = popupView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		popupView.onRelease();
	}
}
