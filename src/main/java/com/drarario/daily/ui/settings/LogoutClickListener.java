/*
 * Handles a tap on the logout text by showing a confirmation dialog; LogoutDialogListener performs
 * the logout if the positive button is chosen.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.dialog.DialogUtils;

class LogoutClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	LogoutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showAlertDialog(fragment.activity, 2, fragment.getString(R.string.s_dialog_exit), true,
				new LogoutDialogListener(this));
	}
}
