package com.drarario.daily.ui.loadmore;

import android.util.Log;

import com.drarario.daily.ui.home.BaseEventSubscriber;
import com.drarario.daily.ui.home.ErrorEvent;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

class ContainerEventSubscriber extends BaseEventSubscriber {

	final LoadMoreListViewFragment fragment;
	final LoadMoreListViewContainer container;

	ContainerEventSubscriber(LoadMoreListViewFragment fragment, LoadMoreListViewContainer container) {
		this.fragment = fragment;
		this.container = container;
	}

	/**
	 * Every result ends both the pull refresh and the load-more footer, whether it came from a
	 * refresh or a load more.
	 */
	public void onListLoaded(final ImageListResult imageListResult) {
		Log.d(LoadMoreListViewFragment.TAG, "bindContainerAndHandler.onEvent");
		fragment.ptrFrame.refreshComplete();
        boolean emptyResult = fragment.listPresenter.e().g();
        boolean hasMore = fragment.listPresenter.e().m();
        Log.d(LoadMoreListViewFragment.TAG, "bindContainerAndHandler.onEvent, emptyResult -> " + emptyResult + ", hasMore ->" + hasMore);
		container.loadMoreFinish(emptyResult, hasMore);
		fragment.adapter.notifyDataSetChanged();
	}

	public void onErrorEvent(final ErrorEvent errorEvent) {
		Log.d(LoadMoreListViewFragment.TAG, "bindContainerAndHandler.onEvent.ErrorMessageDataEvent");
		// Only the load-more footer gets the error, and the error code is always 0.
		container.loadMoreError(0, errorEvent.message);
	}
}
