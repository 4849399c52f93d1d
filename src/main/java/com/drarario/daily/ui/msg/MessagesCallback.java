/*
 * Receives the reply to one loadMessages call and remembers whether that call was a refresh. Both
 * outcomes are dropped while the fragment's viewReady is false. On success it appends (after
 * clearing on a refresh) and redraws; on failure it rolls back the page index.
 */
package com.drarario.daily.ui.msg;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MessagesResult;
import com.drarario.daily.dialog.Logger;

class MessagesCallback implements ApiCallback<MessagesResult> {
	final MessageFragment fragment;
	final boolean refresh;

	MessagesCallback(MessageFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(MessagesResult result) {
		if (!fragment.viewReady) {
			return;
		}
		// Auto load-more is turned on only after a page beyond the first has been requested.
		if (fragment.getPageIndex() > 1) {
			fragment.loadMoreContainer.setAutoLoadMore(true);
		}

		// A reply without a message list changes nothing, so the status and load-more state stay
		// as they were.
		if (result != null && result.data != null && result.data.messages != null) {
			fragment.statusContainer.onSuccess();
			fragment.updateLoadMoreState(result.data.messages.size());
			fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);
			if (refresh) {
				fragment.messages.clear();
			}
			fragment.messages.addAll(result.data.messages);
			fragment.adapter.setMessages(fragment.messages);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(VolleyError e) {
		if (!fragment.viewReady) {
			return;
		}
		// Undoes the increasePageIndex that loadMessages did before the failed request.
		fragment.decreasePageIndex();
		fragment.loadMoreContainer.loadMoreFinish(false, true);
		// A failed first load shows the error in place of the loading view.
		if (refresh) {
			fragment.showError();
		}
		Logger.debug(MessageFragment.TAG, "fail: " + e.toString());
	}

}
