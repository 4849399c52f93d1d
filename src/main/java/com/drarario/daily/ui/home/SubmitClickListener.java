/*
 * Starts the report submission on the ReportFragment; clicks before its view is ready do nothing.
 */
package com.drarario.daily.ui.home;

import android.view.View;

/**
 * "提交" button of the report page.
 */
class SubmitClickListener implements View.OnClickListener {

	final ReportFragment fragment;

	SubmitClickListener(ReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.viewReady) {
			fragment.submitReport();
		}
	}
}
