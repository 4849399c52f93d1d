/*
 * Handles a tap on the cache-clean settings row by showing a confirmation dialog. The dialog's
 * buttons go to CacheCleanDialogListener, which keeps this listener to reach the fragment.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

import com.drarario.daily.R;
import com.drarario.daily.dialog.DialogUtils;
import com.drarario.daily.view.SettingsItemView;

class CacheCleanClickListener extends SettingsItemView.ItemClickAdapter {

	final SettingsFragment fragment;

	CacheCleanClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMainClick(View view) {
		DialogUtils.showAlertDialog(fragment.activity, 2, fragment.getString(R.string.s_dialog_cache_clean), true,
				new CacheCleanDialogListener(this));
	}
}
