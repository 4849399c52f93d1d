/*
 * Keeps the fragment's copy of the shown post in step with post-action events. It changes liked,
 * likeCnt or commentCnt locally and redraws the post info, and ignores events for any other post.
 */
package com.drarario.daily.ui.web;

import com.drarario.daily.logic.user.PostActionManager;

class WebViewLikeListener extends PostActionManager.EmptyPostActionListener {

    final WebViewFragment fragment;

    WebViewLikeListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLikeChanged(long postId, boolean flag) {
        // Events for other posts, or with no post shown, are ignored.
        if (fragment.post != null && postId == fragment.post.id) {
            fragment.post.liked = 1;
            fragment.post.likeCnt = fragment.post.likeCnt + 1;
            fragment.refreshPostInfo();

            // flag decides whether the tooltip is shown once the count has changed.
            if (flag) {
                fragment.updateToolTip(true);
            }
        }
    }

    /**
     * Deletions are not handled here.
     */
    @Override
    public void onPostDeleted(long postId) {
    }

    @Override
    public void onPostStateChanged(long postId, boolean liked) {
        if (fragment.post != null && postId == fragment.post.id) {
            // Sets liked to 0 and lowers likeCnt by one, whatever the liked argument says.
            fragment.post.liked = 0;
            fragment.post.likeCnt = fragment.post.likeCnt - 1;
            fragment.refreshPostInfo();
        }
    }

    @Override
    public void onPostRead(long postId) {
        if (fragment.post != null && postId == fragment.post.id) {
            fragment.post.commentCnt = fragment.post.commentCnt + 1;
            fragment.refreshPostInfo();
        }
    }
}
