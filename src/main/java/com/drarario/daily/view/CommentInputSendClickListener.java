/*
 * Send-button handler for the comment input bar: it passes the bar's current text to its input
 * listener's onSend.
 */
package com.drarario.daily.view;

import android.view.View;
import android.widget.Toast;

import com.drarario.daily.dialog.StringUtils;

class CommentInputSendClickListener implements View.OnClickListener {
    CommentInputSendClickListener(CommentInputBar commentInputBar) {
        this.commentInputBar = commentInputBar;
    }

    final CommentInputBar commentInputBar;

    @Override
    public void onClick(View v) {
        if (commentInputBar.mInputListener != null) {
            // Empty text is not sent; a short toast asking for a comment is shown instead. With no
            // listener set, neither the toast nor the send happens.
            if (StringUtils.isEmpty(commentInputBar.getText())) {
                Toast.makeText(commentInputBar.mContext, "请输入评论",
                        Toast.LENGTH_SHORT).show();
            } else {
                commentInputBar.mInputListener.onSend(commentInputBar.getText());
            }
        }
    }
}
