/*
 * Empties the post list's adapter when the memory post cache reports a clear, and logs the
 * fragment's tag id.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.cache.PostMemoryCache;

class PostCacheChangeListener implements PostMemoryCache.OnClearListener {

	final PostListFragment fragment;

	PostCacheChangeListener(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClearResult(boolean result) {
		// The result flag is not checked, so any clear report empties the list while the view is
		// ready.
		if (fragment.viewReady && fragment.mAdapter != null) {
			Logger.d(PostListFragment.LOG_TAG, "onClear -> tagId = " + fragment.mTagId);
			fragment.mAdapter.clearPosts();
		}
	}
}
