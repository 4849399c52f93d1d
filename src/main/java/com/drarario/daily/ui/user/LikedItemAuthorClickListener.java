/*
 * Opens the home page of the author of the post currently bound to a liked-post item view.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;

class LikedItemAuthorClickListener implements View.OnClickListener {

    final UserTabLikedPostItemView itemView;

    LikedItemAuthorClickListener(UserTabLikedPostItemView view) {
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        // mPost is read at click time, so a rebound view opens the new author; with no post, the
        // click is ignored.
        if (this.itemView.mPost != null) {
            AppNavigator.showUserHomeById(this.itemView.mPost.authorId, true, false);
        }
    }
}
