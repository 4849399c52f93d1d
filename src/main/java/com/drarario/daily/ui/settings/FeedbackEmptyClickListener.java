/*
 * A click listener that holds a SettingsFeedbackFragment; its onClick does nothing with the tap.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

class FeedbackEmptyClickListener implements View.OnClickListener {

	final SettingsFeedbackFragment fragment;
	
	FeedbackEmptyClickListener(SettingsFeedbackFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
	}
}
