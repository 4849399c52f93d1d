/*
 * Forwards a click on a bound post row to the adapter's OnItemClickListener, together with the
 * post captured at bind time.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemLoadMoreView;

class PostClickListener4 implements View.OnClickListener {
    final PostAdapter5 adapter;
    final Post post;
    final PostAdapter5.PostViewHolder holder;

    PostClickListener4(PostAdapter5 adapter, Post post, PostAdapter5.PostViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Reads the listener at click time, so a listener set after binding still gets clicks. A
        // null post, a holder with no PostItemView, or a missing listener makes the click do
        // nothing.
        if(post != null && holder.postItemView != null && adapter.itemClickListener != null) {
            if (holder.postItemView instanceof PostItemLoadMoreView) {
                adapter.itemClickListener.onLoadMoreClick(v, post);
            } else {
                adapter.itemClickListener.onItemClick(v, post);
            }
        }
    }
}
