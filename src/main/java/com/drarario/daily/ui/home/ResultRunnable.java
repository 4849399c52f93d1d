package com.drarario.daily.ui.home;

import com.drarario.daily.logic.task.DebouncedTask;

/**
 * Stores the posts of the fragment's tag into the memory cache after a fresh result.
 */
class ResultRunnable extends DebouncedTask {

	final PostListFragment fragment;

	ResultRunnable(PostListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected void onRun() {
		// The fragment may be gone by the time the task runs, so the view and adapter are checked
		// when it runs.
		if (fragment.viewReady && fragment.mAdapter != null) {
			fragment.mAdapter.storeTagPosts(fragment.mTagId);
		}
	}
}
