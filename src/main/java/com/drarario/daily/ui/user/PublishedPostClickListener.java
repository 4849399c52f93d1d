/*
 * Opens a published post's URL in the web view, titled with the post-detail string.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;

class PublishedPostClickListener implements View.OnClickListener {

    final UserTabPublishedFragment.PostAdapter adapter;

    /**
     * Position is captured at creation.
     */
    final int position;

    PublishedPostClickListener(UserTabPublishedFragment.PostAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The post is looked up only when clicked; a null post means the click does nothing.
        Post post = this.adapter.getPost(this.position);

        if (post != null) {
            String queryUrl = post.url;
            AppNavigator.showWebView(post, queryUrl, adapter.context.
                    getString(R.string.s_ui_title_post_detail), true);
        }
    }
}
