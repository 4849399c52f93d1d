/*
 * Click handler for an album post item that opens the bound post's URL in a web view titled with
 * the post-detail string, and does nothing until a post is bound.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;

class AlbumDetailClickListener implements View.OnClickListener {

    final PostItemAlbumView view;

    AlbumDetailClickListener(PostItemAlbumView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mPost != null) {
            AppNavigator.showWebView(view.mPost, view.mPost.url, view.mContext.getString(R.string.s_ui_title_post_detail), true);
        }
    }
}
