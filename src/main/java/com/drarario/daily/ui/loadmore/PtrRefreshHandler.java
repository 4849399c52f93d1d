/*
 * Pull-to-refresh callbacks for the fragment: a pull is allowed only when the list view can be
 * pulled down, and a started refresh reloads from the first page.
 */
package com.drarario.daily.ui.loadmore;

import android.util.Log;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

class PtrRefreshHandler implements PtrHandler {

	final LoadMoreListViewFragment fragment;

	PtrRefreshHandler(LoadMoreListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks fragment.listView rather than the content argument, so the decision follows the
		// list's own scroll position.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		Log.d(LoadMoreListViewFragment.TAG, "onRefreshBegin");
		// Refresh goes through listPresenter.queryFirstPage(). ContainerEventSubscriber ends it by calling
		// refreshComplete.
		fragment.listPresenter.queryFirstPage();
		fragment.logAdapterCount();
	}
}
