/*
 * Handles item clicks from PostAdapter3 for a list fragment, passing normal item clicks to
 * PostItemClickDispatcher with the fragment's context while the view is ready.
 */
package com.drarario.daily.ui.home.optimize;

import android.view.View;

import com.drarario.daily.api.model.Post;

class PostFragmentItemListener implements PostAdapter3.OnPostItemClickListener {

    final PostListRecyclerViewFragment fragment;

    PostFragmentItemListener(PostListRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, Post itemData) {
        // Clicks that arrive when the view is not ready or carry a null view or post are ignored.
        if (fragment.viewReady && itemView != null && itemData != null) {
            PostItemClickDispatcher.handleItemClick(fragment.context, itemView, itemData);
        }
    }

    @Override
    public void onLoadMoreClick(View itemView, Post itemData) {
        if (fragment.viewReady && itemView != null && itemData == null) {

        }
    }
}
