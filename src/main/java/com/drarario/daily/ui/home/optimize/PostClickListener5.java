/*
 * A click handler made at each bind that forwards a click to the adapter's item click listener,
 * choosing the load-more callback when the holder's view is a PostItemLoadMoreView and the item
 * callback otherwise.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemLoadMoreView;

class PostClickListener5 implements View.OnClickListener {

	final PostAdapter6 adapter;

	final Post post;
	final PostAdapter6.PostViewHolder holder;

	PostClickListener5(PostAdapter6 p, Post post, PostAdapter6.PostViewHolder holder) {
		this.adapter = p;
		this.post = post;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
        // Nothing is reported when the post, the holder's view or the adapter's listener is null;
        // the listener is read at click time, not at bind time.
        if (post != null && holder.postItemView != null && adapter.itemClickListener != null) {
            if (holder.postItemView instanceof PostItemLoadMoreView) {
                adapter.itemClickListener.onLoadMoreClick(v, post);
            } else {
                adapter.itemClickListener.onItemClick(v, post);
            }
        }
	}

}
