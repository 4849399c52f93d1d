/*
 * Starts the fragment's pull-to-refresh from code when run; the fragment posts it 150 ms after
 * building its view.
 */
package com.drarario.daily.ui.loadmore;

class AutoRefreshTask implements Runnable {

	final LoadMoreListViewFragment fragment;

	AutoRefreshTask(LoadMoreListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.ptrFrame.autoRefresh(false);
	}
}
