/*
 * Receives item clicks from the user's post list adapter. While the fragment view is ready, it
 * sends a click that has both a view and a post to the shared detail-click dispatcher.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.optimize.PostAdapter5;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class PostItemListener implements PostAdapter5.OnItemClickListener {
    final UserHomeFragment fragment;

    PostItemListener(UserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, Post post) {
        // Skips clicks that arrive after the fragment view is torn down.
        if (!fragment.viewReady) {
            return;
        }
        if (view == null || post == null) {
            return;
        }
        PostItemClickDispatcher.handleDetailClick(fragment.context, view, post);
    }

    @Override
    public void onLoadMoreClick(View view, Post post) {
        if (!fragment.viewReady) {
            return;
        }
        if (view == null) {
            return;
        }
        if (post == null) {
        }
    }
}
