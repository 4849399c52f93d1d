/*
 * A load-status listener for SettingsHelpFragment whose retry callback takes no action.
 */
package com.drarario.daily.ui.settings;

import com.drarario.daily.view.LoadStatusContainer;

class HelpLoadStatusListener implements LoadStatusContainer.LoadStatusListener {

	final SettingsHelpFragment fragment;

	HelpLoadStatusListener(SettingsHelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {

	}
}
