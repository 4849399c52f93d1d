/*
 * Opens the full post through AppNavigator when the post icon in CommentFragment is tapped.
 * Nothing happens if the fragment has no post.
 */
package com.drarario.daily.ui.comment;

import android.view.View;

import com.drarario.daily.AppNavigator;

class PostClickListener implements View.OnClickListener {
    final CommentFragment fragment;
    PostClickListener(CommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.post != null)
        {
            AppNavigator.showPost(fragment.post);
        }
    }
}
