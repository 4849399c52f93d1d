/*
 * Routes taps in an active's post list. A tap on a post goes to PostItemClickDispatcher with the
 * fragment's context, and a tap on the load-more item asks the fragment for the next page. Both
 * are ignored until the view is ready.
 */
package com.drarario.daily.ui.active;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.optimize.PostAdapter2;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class ActiveDetailPostListener implements PostAdapter2.ItemClickListener {

    final ActiveDetailFragment fragment;

    ActiveDetailPostListener(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, Post post) {
        if (!fragment.viewReady) return;
        // A tap that arrives with a null view or a null post is dropped without any notice.
        if (v != null && post != null)
            PostItemClickDispatcher.handleItemClick(fragment.context, v, post);
    }

    @Override
    public void onLoadMoreClick(View v, Post post) {
        if (!fragment.viewReady) return;
        fragment.reloadPosts(true);
    }
}
