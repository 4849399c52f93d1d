/*
 * Handles post clicks in the waterfall list and passes them to the shared detail-click dispatcher.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.optimize.PostAdapter4;
import com.drarario.daily.ui.home.optimize.PostItemClickDispatcher;

class WaterfallItemListener implements PostAdapter4.OnPostClickListener {

    final WaterfallFragment fragment;

    WaterfallItemListener(WaterfallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostClick(View view, Post post) {
        // Clicks are dropped once the fragment's view is not ready, and also when the view or post
        // is null.
        if (this.fragment.viewReady) {
            if (view != null && post != null) {
                PostItemClickDispatcher.handleDetailClick(this.fragment.context, view, post);
            }
        }
    }

    @Override
    public void onLoadMoreClick(View view, Post post) {
        if (this.fragment.viewReady) {
            if (view != null && post == null) {
            }
        }
    }
}
