/*
 * When the container asks for the next page, calls reloadPosts(true) on the active detail
 * fragment, but only while its view is ready.
 */
package com.drarario.daily.ui.active;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class ActiveDetailLoadMoreHandler implements LoadMoreHandler {

    final ActiveDetailFragment fragment;

    ActiveDetailLoadMoreHandler(final ActiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        if (fragment.viewReady)
            fragment.reloadPosts(true);
    }
}
