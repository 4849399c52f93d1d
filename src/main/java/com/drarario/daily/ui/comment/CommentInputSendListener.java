package com.drarario.daily.ui.comment;

import com.drarario.daily.logic.user.PostActionManager;

/**
 * Clears the input after any comment succeeds; no reload here since this screen shows no list.
 */
class CommentInputSendListener extends PostActionManager.PostActionListener {
    final CommentInputFragment fragment;
    CommentInputSendListener(CommentInputFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCommentSuccess(long postId)
    {
        if (fragment.inputBar != null)
            fragment.inputBar.setText("");
        fragment.resetPageIndex();
    }

    @Override
    public void onCommentFailure(long postId)
    {
    }
}
