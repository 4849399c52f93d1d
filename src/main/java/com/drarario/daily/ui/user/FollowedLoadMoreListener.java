/*
 * Load-more handler for the followed-topics list that asks the fragment for the next batch through
 * fetchTopics(true, false).
 */
package com.drarario.daily.ui.user;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FollowedLoadMoreListener implements LoadMoreHandler {
    final UserTabFollowedFragment fragment;

    FollowedLoadMoreListener(UserTabFollowedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(final LoadMoreContainer container) {
        fragment.fetchTopics(true, false);
    }
}
