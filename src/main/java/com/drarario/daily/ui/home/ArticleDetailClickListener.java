/*
 * Opens an article post in a web view when its item is tapped, passing the direct URL from the
 * post's extra metadata when one is present.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;

class ArticleDetailClickListener implements View.OnClickListener {

    final PostItemArticleView view;

    ArticleDetailClickListener(PostItemArticleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mPost != null) {
            // This stays an empty string unless metaExtra reports a direct URL. Unlike the album
            // listener, the post's url field is not used as a fallback here.
            String directUrl = "";
            if (view.mPost != null && view.mPost.metaExtra != null && view.mPost.metaExtra.hasDirectUrl()) {
                directUrl = view.mPost.metaExtra.directUrl;
            }
            AppNavigator.showWebView(view.mPost, directUrl, view.mContext.getString(R.string.s_ui_title_post_detail), true);
        }
    }
}
