/*
 * Requests the next page when the load-more container asks for it, paging from the last loaded
 * message and appending instead of clearing.
 */
package com.drarario.daily.ui.msg;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MessageLoadMoreHandler implements LoadMoreHandler {
	final MessageFragment fragment;

	MessageLoadMoreHandler(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		fragment.loadMessages(true, false);
	}

}
