/*
 * Load-more handler: when the list asks for more, it tells the published fragment to load posts
 * with the flags true and false.
 */
package com.drarario.daily.ui.user;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class PublishedLoadMoreListener implements LoadMoreHandler {

    final UserTabPublishedFragment fragment;

    PublishedLoadMoreListener(UserTabPublishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        this.fragment.loadPosts(true, false);
    }
}
