/*
 * Keeps the fragment's danmaku and night-mode switch images in step with SettingManager. On each
 * settings change it re-reads both flags, but only while the fragment's view is ready.
 */
package com.drarario.daily.ui.settings;

import com.drarario.daily.logic.setting.Setting;
import com.drarario.daily.logic.setting.SettingManager;

class SettingChangeListener implements SettingManager.SettingListener {

	final SettingsFragment fragment;

	SettingChangeListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSettingChanged(Setting setting) {
		if (fragment.viewReady) {
			fragment.mDanmakuItem.imageSelected(fragment.setting.isAutoDanmaku());
			fragment.mNightModeItem.imageSelected(fragment.setting.isNightMode());
		}
	}

	@Override
	public void onChanged() {
		if (!fragment.viewReady) {

		}
	}
}
