/*
 * Links the load-more container to the loader: when the footer asks for more, it queries the next
 * page and shows the adapter's count in the title.
 */
package com.drarario.daily.ui.loadmore;

import android.util.Log;

import in.srain.cube.views.loadmore.LoadMoreContainer;

class LoadMoreHandler implements in.srain.cube.views.loadmore.LoadMoreHandler {

	final LoadMoreListViewFragment fragment;

	LoadMoreHandler(LoadMoreListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		Log.d(LoadMoreListViewFragment.TAG, "onLoadMore");
		fragment.listPresenter.queryNextPage();
		fragment.logAdapterCount();

	}
}
