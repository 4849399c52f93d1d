/*
 * Reacts to the logout confirmation dialog: the positive button logs the user out through
 * UserManager, while the neutral and negative buttons do nothing.
 */
package com.drarario.daily.ui.settings;

import android.app.Dialog;

import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.logic.user.UserManager;

class LogoutDialogListener implements DialogUtils.AlertButtonCallback {
	
	final LogoutClickListener clickListener;

	LogoutDialogListener(LogoutClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onPositive(Dialog dialog) {
		UserManager.getInstance().logout();
	}
	
	@Override
	public void onNeutral(Dialog dialog) {
	}
	
	@Override
	public void onNegative(Dialog dialog) {
	}

}
