/*
 * On retry, puts the HomeFragment back into its loading state and then reloads, only while its
 * view is ready.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.view.LoadStatusContainer;

class RetryListener2 implements LoadStatusContainer.LoadStatusListener {

	final HomeFragment fragment;

	RetryListener2(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		if (fragment.viewReady) {
			fragment.showLoading();
			fragment.loadData();
		}
	}
}
