/*
 * When a post's count changes, clears the comment bar if it is still present and resets the page
 * index. It then reloads the whole list in one refreshing request sized to the shown comments plus
 * one.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.logic.user.PostActionManager;

class CommentSendListener extends PostActionManager.EmptyPostActionListener {
    final CommentFragment fragment;
    CommentSendListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPostCountChanged(long postId, int posts)
    {
        if (fragment.inputBar != null)
            fragment.inputBar.setText("");
        fragment.resetPageIndex();
        fragment.loadComments(false, true, true);
    }

    public void onCommentFailure(long postId)
    {
    }
}
