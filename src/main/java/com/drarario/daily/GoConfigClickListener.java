/*
 * Button handler for the test page that, on click, hands navigation to
 * AppNavigator.showConfiguration.
 */
package com.drarario.daily;

import android.view.View;

class GoConfigClickListener implements View.OnClickListener {
	final TestFragment fragment;

	GoConfigClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.showConfiguration();
	}
}
