/*
 * Load-more handler kept with a DiscoverSearchFragment. When the container asks for more results,
 * onLoadMore returns without touching the fragment or the container.
 */
package com.drarario.daily.ui.search;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchLoadMoreListener implements LoadMoreHandler {

    final DiscoverSearchFragment fragment;

    SearchLoadMoreListener(DiscoverSearchFragment f) {
        this.fragment = f;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
    }
}
