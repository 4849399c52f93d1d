/*
 * On a post count change, clears the input bar of CommentInputFragment if its view still exists
 * and resets the fragment's page index. Comment failures are ignored.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.logic.user.PostActionManager;

class CommentInputSendListener extends PostActionManager.EmptyPostActionListener {
    final CommentInputFragment fragment;
    CommentInputSendListener(CommentInputFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPostCountChanged(long postId, int posts)
    {
        if (fragment.inputBar != null)
            fragment.inputBar.setText("");
        fragment.resetPageIndex();
    }

    public void onCommentFailure(long postId)
    {
    }
}
