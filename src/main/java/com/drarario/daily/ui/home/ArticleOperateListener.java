/*
 * Routes taps on an article item's operation bar to actions on the bound post. Like is delegated
 * to the item view, comment opens the detail web view with the post URL, avatar opens the author's
 * home by id, and share goes to the share manager. Each action is dropped while no post is bound.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.FSMain;
import com.drarario.daily.R;
import com.drarario.daily.logic.share.ShareManager;
import com.drarario.daily.view.OperateItemBar;

/**
 * No post is captured here; every callback reads the item view's current post, so a reused view
 * acts on its latest binding.
 */
class ArticleOperateListener extends OperateItemBar.EmptyBarItemClickListener {
    final PostItemArticleView view;

    ArticleOperateListener(PostItemArticleView view) {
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
            // The comment button always uses the post's url field, not the direct URL that the
            // item-tap listener prefers.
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
        // Sharing also needs a non-null FSMain instance, since that instance is handed to the
        // share manager.
        if (FSMain.getInstance() != null && view.mPost != null) {
            ShareManager.getInstance().share(FSMain.getInstance(), view.mPost);
        }
    }
}
