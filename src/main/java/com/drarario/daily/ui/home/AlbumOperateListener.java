/*
 * Routes taps on an album item's operation bar to actions on the bound post. Like goes through the
 * item view, while comment, avatar and share open the detail web view, the author's home by id, or
 * the share manager. Every callback first checks that the item view has a post.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.view.OperateItemBar;

/**
 * Each callback reads the post from the view at click time, so a recycled view acts on whatever
 * post it shows now.
 */
class AlbumOperateListener extends OperateItemBar.EmptyBarItemClickListener {
    final PostItemAlbumView view;

    AlbumOperateListener(PostItemAlbumView view) {
        this.view = view;
    }

    /**
     * Like toggles the like, the avatar opens the author's home, share shares the post.
     */
    @Override
    public void onLikeClick() {
        if (view.mPost != null) {
            view.doLikeClick();
        }
    }

    @Override
    public void onCommentRequestClick() {
        if (view.mPost != null) {
            // The comment button opens the same detail page as tapping the item, using the post's
            // own URL.
            AppNavigator.showWebView(view.mPost, view.mPost.url, view.mContext.getString(R.string.s_ui_title_post_detail), true);
        }
    }

    @Override
    public void onAvatarClick() {
        if (view.mPost != null) {
            AppNavigator.showUserHomeById(view.mPost.authorId, true, false);
        }
    }

    @Override
    public void onShareClick() {
        // Sharing is skipped while FSMain has no instance, because that instance is what gets
        // passed to the share manager.
        if (FSMain.getInstance() != null && view.mPost != null) {
            ShareManager.getInstance().share(FSMain.getInstance(), view.mPost);
        }
    }
}
