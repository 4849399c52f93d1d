/*
 * Shows or hides the version row's update message when a check finishes. The null check covers
 * results that arrive after onDestroyView cleared mVersionItem.
 */
package com.drarario.daily.ui.settings;

import com.drarario.daily.logic.setting.UpdateChecker;

class VersionUpdateListener implements UpdateChecker.UpdateCallback {
	
	final SettingsFragment fragment;
	
	VersionUpdateListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckFinished(boolean hasUpdate) {
		if (fragment.viewReady && fragment.mVersionItem != null) {
			fragment.mVersionItem.enableItemMsg(hasUpdate);
		}
	}
}
