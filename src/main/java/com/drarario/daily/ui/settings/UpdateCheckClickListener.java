/*
 * Starts a manual update check when the version row is tapped, showing a toast first. It needs a
 * ready view and a non-null activity, and it passes no callback, unlike the check in
 * onViewCreated.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.logic.setting.UpdateChecker;
import com.drarario.daily.view.SettingsItemView;

class UpdateCheckClickListener extends SettingsItemView.ItemClickAdapter {

	final SettingsFragment fragment;

	UpdateCheckClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMainClick(View view) {
		if (fragment.viewReady) {
			ToastHelper.show(fragment.getString(R.string.s_dialog_check_update));
			if (null != fragment.activity) {
				UpdateChecker.getInstance().checkUpdate(fragment.activity, false, false, 100L, null);
			}
		}
	}
}
