/*
 * Shows a toast naming a liked photo post's tag when the tag view's stored tag matches it.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Post;

class LikedPhotoTagClickListener implements View.OnClickListener {

    final UserTabLikedPostItemPhotoView itemView;

    final Post post;

    LikedPhotoTagClickListener(UserTabLikedPostItemPhotoView view, Post post) {
        this.itemView = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = this.itemView.operateTagTextView.getTag();
        // The key is tagId, "#", tagName; id 7 and name Cats give "7#Cats", compared ignoring
        // case. A tag stored on the view that is not a String makes the cast throw.
        String tag = new String(this.post.tagId + "#" + this.post.tagName);
        if (tagObj != null && tag.equalsIgnoreCase((String)tagObj)) {
            ToastHelper.show("tag: " + tag);
        }
    }
}
