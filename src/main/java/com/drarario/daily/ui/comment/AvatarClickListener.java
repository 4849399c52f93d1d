/*
 * Opens the home page of a comment's author, by userId, when that comment's avatar is tapped. The
 * adapter creates one listener per bound row, so the tap follows the comment currently shown in
 * that row.
 */
package com.drarario.daily.ui.comment;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Comment;

class AvatarClickListener implements View.OnClickListener {
    final Comment comment;
    final CommentFragment.CommentAdapter adapter;
    AvatarClickListener(CommentFragment.CommentAdapter adapter,
                        Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        AppNavigator.showUserHomeById(comment.userId, true, false);
    }
}
