/*
 * Handles the update dialog's buttons. The positive button opens the download URL from the AppInfo
 * of the found version, while the neutral and negative buttons do nothing.
 */
package com.drarario.daily.logic.setting;

import android.app.Dialog;

import com.drarario.daily.api.model.AppInfo;
import com.drarario.daily.dialog.ActivityUtils;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.dialog.StringUtils;

class UpdateDialogListener implements DialogUtils.AlertButtonCallback {
	final UpdateChecker owner;
	final AppInfo appInfo;

	UpdateDialogListener(UpdateChecker owner, AppInfo appInfo) {
		this.owner = owner;
		this.appInfo = appInfo;
	}

	@Override
	public void onPositive(Dialog dialog) {
		// An empty URL leaves the positive button with no effect.
		if (!StringUtils.isEmpty(appInfo.url)) {
			ActivityUtils.openUrl(appInfo.url);
		}
	}

	@Override
	public void onNeutral(Dialog dialog) {
	}

	@Override
	public void onNegative(Dialog dialog) {
	}
}
