/*
 * Forwards a tap on its view to SettingsFeedbackFragment.submitFeedback, holding only the fragment
 * reference.
 */
package com.drarario.daily.ui.settings;

import android.view.View;

class SettingsFeedbackClickListener implements View.OnClickListener {

	final SettingsFeedbackFragment fragment;
	
	SettingsFeedbackClickListener(SettingsFeedbackFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.submitFeedback();
	}
}
