/*
 * Flips the night-mode setting when the switch image is tapped. It then loads the external skin
 * file or restores the default skin to match the new value. Taps before the view is ready are
 * ignored.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

import com.drarario.daily.view.SettingsItemView;

class NightModeSwitchClickListener extends SettingsItemView.ItemClickAdapter {

	final SettingsFragment fragment;

	NightModeSwitchClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionImageClick(View view) {
		if (fragment.viewReady) {
			boolean flag = fragment.setting.isNightMode();
			fragment.setting.setNightMode(!flag);
			if (fragment.setting.isNightMode()) {
				fragment.loadSkinFromFile();
			} else {
				fragment.restoreDefaultSkin();
			}
		}
	}
}
