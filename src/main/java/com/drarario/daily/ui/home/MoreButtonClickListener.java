package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;

/**
 * "更多" button of the column strip: opens the topic discovery page.
 */
class MoreButtonClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	MoreButtonClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Taps after the view is gone are ignored.
		if (fragment.viewReady) {
			AppNavigator.showDiscover();
		}
	}
}
