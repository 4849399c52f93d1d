/*
 * Carries the sent text to CommentInputFragment and calls onCommentSent with it, but only when
 * PostActionManager reports success. A false result does nothing.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.logic.user.PostActionManager;

class SendCallback implements PostActionManager.ResultCallback {
    final CommentInputFragment fragment;
    final String text;
    SendCallback(CommentInputFragment fragment, String s)
    {
        this.fragment = fragment;
        this.text = s;
    }

    @Override
    public void onResult(boolean flag)
    {
        if (flag)
        {
            fragment.onCommentSent(text);
        }
    }
}
