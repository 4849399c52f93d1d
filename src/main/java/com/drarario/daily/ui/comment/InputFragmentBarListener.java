/*
 * Follows the same flow as CommentBarListener, but for CommentInputFragment. With a ready view,
 * each onInputChanged either closes the activity via FSMain for a logged-out user or sends the
 * content. Clearing is ignored.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.FSMain;
import com.drarario.daily.view.CommentInputBar;

class InputFragmentBarListener implements CommentInputBar.CommentInputListener {
    final CommentInputFragment fragment;
    InputFragmentBarListener(CommentInputFragment fragment)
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
