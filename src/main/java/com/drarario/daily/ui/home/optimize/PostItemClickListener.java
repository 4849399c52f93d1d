/*
 * Forwards a click on a bound row to the adapter's current OnPostItemClickListener, choosing the
 * load-more or post callback by the class of the row's view.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemLoadMoreView;

class PostItemClickListener implements View.OnClickListener {

    final Post post;

    final PostAdapter.PostViewHolder holder;

    final PostAdapter adapter;

    PostItemClickListener(PostAdapter adapter, Post post, PostAdapter.PostViewHolder holder) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (post != null && holder.postView != null) {
            // The listener is read at click time, so clearing it on the adapter silences rows that
            // were bound earlier.
            if (adapter.listener != null) {
                if (holder.postView instanceof PostItemLoadMoreView) {
                    adapter.listener.onLoadMoreClick(view, post);
                } else {
                    adapter.listener.onPostClick(view, post);
                }
            }
        }
    }
}
