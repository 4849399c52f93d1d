/*
 * Links the web popup's actions to its dialog. Close dismisses it; a native-app request first
 * sends the URL to the link dispatcher with a default configuration, then dismisses.
 */
package com.drarario.daily.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.ui.LinkDispatcher;
import com.drarario.daily.ui.camera.Configuration;
import com.drarario.daily.ui.web.FSpopupView;

final class PopupOperatorListener implements FSpopupView.UserOperatorListener {
	final Dialog dialog;
	final Context context;

	PopupOperatorListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClose() {
		dialog.dismiss();
	}

	@Override
	public void onNativeAppRequest(String finishUrl) {
		if (context != null) {
			// The cast needs the context to be an Activity; any other Context throws
			// ClassCastException here.
			Activity activity = (Activity) context;
			Configuration conf = AppNavigator.createDefaultConfiguration();
			LinkDispatcher.getInstance().dispatch(activity, finishUrl, null, conf);
		}
		dialog.dismiss();
	}

}
