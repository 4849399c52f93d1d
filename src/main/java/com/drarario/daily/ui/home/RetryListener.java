/*
 * On retry, puts the PostListFragment back into its loading state and then reloads, only while its
 * view is ready.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.view.LoadStatusContainer;

class RetryListener implements LoadStatusContainer.LoadStatusListener {

	final PostListFragment fragment;

	RetryListener(PostListFragment fragment) {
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
