/*
 * Shows a toast with a published photo post's tag when the tag view's stored tag matches it.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Post;

class PublishedPhotoTagClickListener implements View.OnClickListener {

    final UserTabPublishedPostItemPhotoView itemView;

    final Post post;

    PublishedPhotoTagClickListener(UserTabPublishedPostItemPhotoView view, Post post) {
        this.itemView = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = this.itemView.operateTagTextView.getTag();
        // The key is tagId, "#", tagName; id 5 and name Art give "5#Art". It is matched ignoring
        // case, and a non-String tag on the view makes the cast throw.
        String tag = new String(this.post.tagId + "#" + this.post.tagName);
        if (tagObj != null && tag.equalsIgnoreCase((String)tagObj)) {
            ToastHelper.show("tag: " + tag);
        }
    }
}
