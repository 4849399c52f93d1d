/*
 * Load-more handler kept with a DiscoverFragment. When the container asks for more items,
 * onLoadMore returns without touching the fragment or the container.
 */
package com.drarario.daily.ui.search;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class DiscoverLoadMoreListener implements LoadMoreHandler {

    final DiscoverFragment fragment;

    DiscoverLoadMoreListener(DiscoverFragment f) {
        this.fragment = f;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
    }
}
