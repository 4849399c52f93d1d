/*
 * On click, asks AppNavigator for a delayed refresh of the main screen, then shows a short goHome
 * toast.
 */
package com.drarario.daily;

import android.view.View;

class GoHomeClickListener implements View.OnClickListener {
	final TestFragment fragment;

	GoHomeClickListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.refreshMainDelayed();
		ToastHelper.showShort("goHome");
	}
}
