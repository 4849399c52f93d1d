package com.drarario.daily.ui.active;

/**
 * Load-more trigger that asks the fragment for the next page of data.
 */
class ActiveLoadMoreListener implements in.srain.cube.views.loadmore.d {

    final ActiveFragment fragment;

    ActiveLoadMoreListener(final ActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(in.srain.cube.views.loadmore.a_2 loadMoreContainer) {
        fragment.loadMoreData(true, false);
    }
}
