/*
 * Receives retry requests from the comment screen's LoadStatusContainer. onRetry takes no action,
 * so a retry reloads nothing.
 */
package com.drarario.daily.ui.comment;

import com.drarario.daily.view.LoadStatusContainer;

class CommentRetryListener implements LoadStatusContainer.LoadStatusListener {
    final CommentFragment fragment;
    CommentRetryListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRetry()
    {
    }
}
