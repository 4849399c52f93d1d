/*
 * Toggles the auto-danmaku setting when the row's switch image is tapped, ignoring taps that
 * arrive before the fragment's view is ready.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

import com.drarario.daily.view.SettingsItemView;

class DanmakuSwitchClickListener extends SettingsItemView.ItemClickAdapter {

	final SettingsFragment fragment;

	DanmakuSwitchClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionImageClick(View view) {
		if (fragment.viewReady) {
			boolean flag = fragment.setting.isAutoDanmaku();
			fragment.setting.setAutoDanmaku(!flag);
		}
	}
}
