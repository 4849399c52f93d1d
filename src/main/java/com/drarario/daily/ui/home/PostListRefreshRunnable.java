/*
 * Marks the fragment's refresh frame as complete when run, skipping this if the view is not ready
 * or the frame is null.
 */
package com.drarario.daily.ui.home;

class PostListRefreshRunnable implements Runnable{

	final PostListFragment fragment;

	PostListRefreshRunnable(PostListFragment parent){
		this.fragment = parent;
	}

	@Override
	public void run() {
		if (fragment.viewReady && fragment.mPtrFrame != null) {
			fragment.mPtrFrame.refreshComplete();
		}
	}
}
