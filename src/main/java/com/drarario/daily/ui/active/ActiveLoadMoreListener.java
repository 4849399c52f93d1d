/*
 * Links the load-more container to the fragment: reaching the end of the list asks the fragment
 * for more data, with the arguments true and false.
 */
package com.drarario.daily.ui.active;

class ActiveLoadMoreListener implements in.srain.cube.views.loadmore.LoadMoreHandler {

    final ActiveFragment fragment;

    ActiveLoadMoreListener(final ActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer loadMoreContainer) {
        fragment.loadMoreData(true, false);
    }
}
