/*
 * Load-more handler for the liked-posts list that asks the fragment for the next batch through
 * loadPosts(true, false).
 */
package com.drarario.daily.ui.user;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class LikedLoadMoreListener implements LoadMoreHandler {
    final UserTabLikedFragment fragment;

    LikedLoadMoreListener(UserTabLikedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(final LoadMoreContainer container) {
        fragment.loadPosts(true, false);
    }
}
