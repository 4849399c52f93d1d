/*
 * Opens a liked post's URL in the web view, titled with the post-detail string.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;

class LikedPostClickListener implements View.OnClickListener {

    final UserTabLikedFragment.LikedPostAdapter adapter;

    /**
     * Position is fixed when the listener is created.
     */
    final int position;

    LikedPostClickListener(UserTabLikedFragment.LikedPostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The post is fetched from the adapter at that position only when clicked; a null result
        // means nothing opens.
        Post post = this.adapter.getPost(this.position);
        if (post != null) {
            String queryUrl = post.url;
            AppNavigator.showWebView(post, queryUrl, this.adapter.context.
                    getString(R.string.s_ui_title_post_detail), true);
        }
    }
}
