/*
 * Each callback forwards one post event to the PostListFragment's adapter, but only while the view
 * is ready and the adapter exists; events outside that window are dropped, not queued.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.api.model.PostMetas;
import com.drarario.daily.logic.user.PostActionManager;

/**
 * Keeps the list's like states, removals and counts in step with post actions made elsewhere.
 */
class PostChangeObserver extends PostActionManager.EmptyPostActionListener {

	final PostListFragment fragment;

	PostChangeObserver(PostListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLikeChanged(long postId, boolean liked) {
		if (fragment.viewReady && fragment.mAdapter != null) {
			fragment.mAdapter.updateLike(postId, liked);
		}
	}

	@Override
	public void onPostStateChanged(long postId, boolean state) {
		if (fragment.viewReady && fragment.mAdapter != null) {
			// Passes the state flag to updateLike, the same adapter call that like changes use.
			fragment.mAdapter.updateLike(postId, state);
		}
	}

	@Override
	public void onPostRemoved(long postId) {
		if (fragment.viewReady && fragment.mAdapter != null) {
			fragment.mAdapter.removePost(postId);
		}
	}

	@Override
	public void onPostMetasLoaded(PostMetas postMetas) {
		// Null metas are skipped along with the other guards.
		if (fragment.viewReady && fragment.mAdapter != null && postMetas != null) {
			fragment.mAdapter.updateMetaInfo(postMetas);
		}
	}
}
