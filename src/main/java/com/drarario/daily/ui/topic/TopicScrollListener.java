/*
 * Ties list scrolling to image loading and metadata sync. Touch scrolling and flinging pause image
 * loads and adapter binding under the fragment's tag, and going idle resumes both, then syncs the
 * posts being displayed. onScroll records the visible range in the adapter, so getDisplayingPosts
 * can report what is on screen when scrolling stops.
 */
package com.drarario.daily.ui.topic;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;
import com.drarario.daily.logic.cache.MetaSyncThrottle;

import java.util.ArrayList;

class TopicScrollListener implements OnScrollListener {

	final TopicFragment fragment;

	TopicScrollListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!fragment.viewReady) {
			return;
		}
		// Pause fetcher to ensure smoothly scrolling when flinging
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE: {
			Logger.info(fragment.TAG8, "SCROLL_STATE_IDLE");

			// Loads paused under TAG8 in the other two states are resumed here under the same tag.
			ImageLoader2.resumeLoad(fragment.context, fragment.TAG8);

			fragment.adapter.setBindOnScrollStateIdle(true, fragment.TAG8);

			if (fragment.adapter != null) {
				ArrayList<Post> items = fragment.adapter.getDisplayingPosts();
				// Once the list is back at its head, the root header refreshes its top-posts view.
				if (fragment.adapter.isReachedHead()) {
					fragment.rootHeaderView.notifyRefreshHeaderTopPostsView();
				}
				if (items != null && !items.isEmpty()) {
					MetaSyncThrottle.getInstance().syncMetaInfoOnStateIdle(items, fragment.TAG8);
				}
			}
		}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
			Logger.info(fragment.TAG8, "SCROLL_STATE_TOUCH_SCROLL");
			ImageLoader2.pauseLoad(fragment.context, fragment.TAG8);
			fragment.adapter.setBindOnScrollStateIdle(false, fragment.TAG8);
		}
			break;
		case OnScrollListener.SCROLL_STATE_FLING: {
			Logger.info(fragment.TAG8, "SCROLL_STATE_FLING");
			ImageLoader2.pauseLoadForFling(fragment.context, fragment.TAG8);
			fragment.adapter.setBindOnScrollStateIdle(false, fragment.TAG8);
		}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!fragment.viewReady) {
			return;
		}
		// onScroll fires many times during a scroll, so this logs on each call.
		Logger.info(fragment.TAG8, firstVisibleItem + " - " + visibleItemCount + " - " + totalItemCount);
		if (fragment.adapter != null) {
			// ListView positions count the header view, so position 0 is the header rather than
			// the first post.
			fragment.adapter.setDisplayRange(firstVisibleItem, visibleItemCount);
		}
	}
}
