/*
 * Passes each scroll-state change of the message list to the matching ImageLoader2 hook (idle,
 * touch scroll or fling) under MessageFragment.TAG, logging the state first. The fragment's
 * context is read at each event.
 */
package com.drarario.daily.ui.msg;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.ImageLoader2;

class MessageScrollListener implements OnScrollListener {
	final MessageFragment fragment;

	MessageScrollListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only these three states are handled; any other value leaves the switch with no call.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			Logger.debug(MessageFragment.TAG, "SCROLL_STATE_IDLE");
			ImageLoader2.onScrollIdle(fragment.context, MessageFragment.TAG);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Logger.debug(MessageFragment.TAG, "SCROLL_STATE_TOUCH_SCROLL");
			ImageLoader2.onTouchScroll(fragment.context, MessageFragment.TAG);
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			Logger.debug(MessageFragment.TAG, "SCROLL_STATE_FLING");
			ImageLoader2.onFling(fragment.context, MessageFragment.TAG);
			break;
		}
	}
}
