package com.drarario.daily.ui.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-down refresh of the post list: allowed when the list is at its top, loads the newest posts.
 */
class PostPtrHandler implements PtrHandler {

	final PostListFragment fragment;

	PostPtrHandler(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks the fragment's list rather than the content view passed in, so pulling is allowed
		// only when that list is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.mListView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		if (fragment.viewReady) {
			// true asks for the newest posts. A refresh begun after the view is gone is not run.
			fragment.refreshList(true);
		}
	}
}
