package com.drarario.daily.ui.loadmore;

import android.util.Log;

import in.srain.cube.views.loadmore.a_2;
import in.srain.cube.views.loadmore.d;

class LoadMoreHandler implements d {

	final LoadMoreListViewFragment fragment;

	LoadMoreHandler(LoadMoreListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(a_2 loadMoreContainer) {
		Log.d(LoadMoreListViewFragment.TAG, "onLoadMore");
		// The load-more footer state is closed only by ContainerEventSubscriber, on a result or
		// error event.
		fragment.listPresenter.c();
		fragment.logAdapterCount();

	}
}
