/*
 * Turns each onInputChanged call from the comment bar into a send attempt for CommentFragment.
 * Once the view is ready, a logged-out user closes the activity through FSMain instead; otherwise
 * the content goes to sendComment. Clearing the input does nothing.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.FSMain;
import com.drarario.daily.view.CommentInputBar;

class CommentBarListener implements CommentInputBar.CommentInputListener {
    final CommentFragment fragment;
    CommentBarListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onInputChanged(String content)
    {
        if (fragment.viewReady)
        {
            if (!fragment.isLoggedIn())
            {
                fragment.closeActivity(FSMain.getInstance());
                return;
            }
            fragment.sendComment(content);
        }
    }

    @Override
    public void onInputCleared()
    {
    }
}
