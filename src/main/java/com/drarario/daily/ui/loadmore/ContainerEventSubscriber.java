/*
 * Closes out the screen state of a list load when the app's EventBus delivers a result or an
 * error. A loaded page ends the pull refresh and tells the load-more container whether the shared
 * page info is empty and has more. It then redraws the adapter. An error ends the refresh and
 * leaves load-more open for another try. It reads the fragment's ptrFrame, listPresenter and
 * adapter fields, which createView sets before registering it.
 */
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

	public void onListLoaded(final ImageListResult imageListResult) {
		Log.d(LoadMoreListViewFragment.TAG, "bindContainerAndHandler.onEvent");
		fragment.ptrFrame.refreshComplete();
        // ImageListRequestHandler calls setRequestResult before posting the result, so this page
        // info already includes the page just loaded.
        boolean emptyResult = fragment.listPresenter.getListPageInfo().isEmpty();
        boolean hasMore = fragment.listPresenter.getListPageInfo().hasMore();
        Log.d(LoadMoreListViewFragment.TAG, "bindContainerAndHandler.onEvent, emptyResult -> " + emptyResult + ", hasMore ->" + hasMore);
		container.loadMoreFinish(emptyResult, hasMore);
		fragment.adapter.notifyDataSetChanged();
	}

	public void onErrorEvent(final ErrorEvent errorEvent) {
		Log.d(LoadMoreListViewFragment.TAG, "bindContainerAndHandler.onEvent.ErrorMessageDataEvent");
		// The pull refresh ends, and the load-more footer stops and keeps more to load (cube-sdk
		// 1.0.44 has no loadMoreError).
		fragment.ptrFrame.refreshComplete();
		container.loadMoreFinish(false, true);
	}
}
