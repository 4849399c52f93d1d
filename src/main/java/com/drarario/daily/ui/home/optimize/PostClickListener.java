/*
 * Click handler created on each bind by PostAdapter2.getView; it holds the post and its view
 * holder and routes clicks to the adapter's ItemClickListener. The listener is read at click time,
 * so setting it after binding still takes effect; with no listener, a null post or a null holder
 * view, the click is dropped.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemLoadMoreView;

class PostClickListener implements View.OnClickListener {

    final PostAdapter2 adapter;
    final Post post;
    final PostAdapter2.PostViewHolder holder;

    PostClickListener(final PostAdapter2 adapter,
                      Post post,
                      PostAdapter2.PostViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (post != null && holder.itemView != null && adapter.listener != null) {
            // Routing goes by the holder's view class, not by the post's type string.
            if (holder.itemView instanceof PostItemLoadMoreView) {
                adapter.listener.onLoadMoreClick(v, post);
            } else {
                adapter.listener.onItemClick(v, post);
            }
        }
    }
}
