/*
 * Routes taps on posts in the liked-posts list to PostItemClickDispatcher.handleDetailClick,
 * together with the fragment's context, the tapped container and the post. Taps are ignored once
 * the view is gone, or when the container or the post is null.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.optimize.PostAdapter4;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class UserLikesItemListener implements PostAdapter4.OnPostClickListener {
    final UserLikesFragment fragment;

    UserLikesItemListener(UserLikesFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // com.drarario.daily.ui.home.optimize.PostAdapter4$OnPostClickListener
    public void onLoadMoreClick(View anchor, Post post) {
        if(this.fragment.viewReady && anchor != null && post == null) {
        }
    }

    @Override  // com.drarario.daily.ui.home.optimize.PostAdapter4$OnPostClickListener
    public void onPostClick(View container, Post post) {
        if(this.fragment.viewReady && container != null && post != null) {
            PostItemClickDispatcher.handleDetailClick(this.fragment.context, container, post);
        }
    }
}
