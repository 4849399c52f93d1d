/*
 * Shows a toast with a liked post's tag when the tag text view's stored tag matches that post.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Post;

class LikedItemTagClickListener implements View.OnClickListener {

    final UserTabLikedPostItemView itemView;

    final Post post;

    LikedItemTagClickListener(UserTabLikedPostItemView view, Post post) {
        this.itemView = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = this.itemView.operateTagTextView.getTag();
        // The key is tagId, "#", tagName; id 12 and name Food give "12#Food". The match ignores
        // case, and the view's tag must be a String, or the cast throws.
        String tag = new String(this.post.tagId + "#" + this.post.tagName);
        if (tagObj != null && tag.equalsIgnoreCase((String)tagObj)) {
            ToastHelper.show("tag: " + tag);
        }
    }
}
