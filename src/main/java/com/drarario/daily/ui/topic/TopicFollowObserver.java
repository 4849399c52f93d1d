/*
 * Keeps the topic's post list in step with post actions made elsewhere. Like changes update the
 * matching adapter row, and removed posts are dropped. Each event is applied only while the
 * fragment's view and adapter exist.
 */
package com.drarario.daily.ui.topic;

import com.drarario.daily.logic.user.PostActionManager;

class TopicFollowObserver extends PostActionManager.EmptyPostActionListener {

	final TopicFragment fragment;

	TopicFollowObserver(TopicFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Like changes and post-state changes both go through updateLike, so either event refreshes
	 * the same row.
	 */
	@Override
	public void onLikeChanged(long postId, boolean isLike) {
		if (fragment.viewReady && fragment.adapter != null) {
			fragment.adapter.updateLike(postId, isLike);
		}
	}
	
    @Override
    public void onPostDeleted(long postId) {
    }

    @Override
    public void onPostAdded(long newId) {
    }

    @Override
    public void onPostStateChanged(long postId, boolean liked) {
        if (fragment.viewReady && fragment.adapter != null) {
            fragment.adapter.updateLike(postId,liked);
        }
    }

    @Override
    public void onPostRemoved(long postId) {
        if (fragment.viewReady && fragment.adapter != null) {
            fragment.adapter.removePost(postId);
        }
    }

    @Override
	public void onPostRead(long postId) {
		if (fragment.viewReady && fragment.adapter != null) {
		}
	}
}
