/*
 * Ties image loading and row binding in the post list to scroll state: dragging and flinging pause
 * image loads and idle binding, settling resumes both, refreshes the header's top posts at the
 * list head, and asks a throttle to sync meta info for the shown posts. onScroll keeps the
 * adapter's visible range current.
 */
package com.drarario.daily.ui.home;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.cache.MetaSyncThrottle;
import com.drarario.daily.logic.image.ImageLoader2;

import java.util.ArrayList;

class PostScrollListener implements OnScrollListener {

	final PostListFragment fragment;

	PostScrollListener(PostListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every branch below uses the adapter, so nothing runs before the view is ready or while
		// the adapter is null.
		if (!fragment.viewReady || fragment.mAdapter == null) {
			return;
		}
		// Pause fetcher to ensure smoothly scrolling when flinging
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE: {
			Logger.info(PostListFragment.LOG_TAG, "SCROLL_STATE_IDLE");
			ImageLoader2.resumeLoad(fragment.context, PostListFragment.LOG_TAG);
			fragment.mAdapter.setBindOnScrollStateIdle(true, PostListFragment.LOG_TAG);
			ArrayList<Post> items = fragment.mAdapter.getDisplayingPosts();
			// The header's top posts refresh only when the list is at its head and a header view
			// exists.
			if (fragment.mAdapter.isReachedHead() && fragment.mHeaderView != null) {
				fragment.mHeaderView.notifyRefreshHeaderTopPostsView();
			}
			// Meta sync is skipped for a null or empty set of shown posts.
			if (items != null && !items.isEmpty()) {
				MetaSyncThrottle.getInstance().syncMetaInfoOnStateIdle(items, PostListFragment.LOG_TAG);
			}
		}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader2.pauseLoad(fragment.context, PostListFragment.LOG_TAG);
			fragment.mAdapter.setBindOnScrollStateIdle(false, PostListFragment.LOG_TAG);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			// Flinging uses its own pause call, separate from the one for touch scrolling.
			ImageLoader2.pauseLoadForFling(fragment.context, PostListFragment.LOG_TAG);
			fragment.mAdapter.setBindOnScrollStateIdle(false, PostListFragment.LOG_TAG);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.viewReady && fragment.mAdapter != null) {
			// Runs on every scroll step; for example, first visible item 10 with 5 visible sets
			// the range to start at 10 with 5 items.
			fragment.mAdapter.setDisplayRange(firstVisibleItem, visibleItemCount);
		}
	}
}
