/*
 * Forwards a click on a bound post card to the adapter's OnPostItemClickListener, choosing the
 * load-more callback when the holder's view is a PostItemLoadMoreView and the item callback
 * otherwise.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemLoadMoreView;

class PostClickListener2 implements View.OnClickListener {
	final PostAdapter3 adapter;
	final Post post;
	final PostAdapter3.PostViewHolder holder;

	PostClickListener2(PostAdapter3 adapter, Post post, PostAdapter3.PostViewHolder holder) {
		this.adapter = adapter;
		this.post = post;
		this.holder = holder;
	}


	@Override
	public void onClick(View view) {
		// Nothing happens when the post, the card view or the adapter's listener is null; the
		// listener is read at click time.
		if (null != post && null != holder.postItemView && null != adapter.onPostItemClickListener) {
			if (holder.postItemView instanceof PostItemLoadMoreView) {
				adapter.onPostItemClickListener.onLoadMoreClick(view, post);
			} else {
				adapter.onPostItemClickListener.onItemClick(view, post);
			}
		}
	}
}
