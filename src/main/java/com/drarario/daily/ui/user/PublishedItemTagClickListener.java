/*
 * Shows a toast with a published post's tag when the tag view's stored tag matches it.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.model.Post;

class PublishedItemTagClickListener implements View.OnClickListener {

    final UserTabPublishedPostItemView itemView;

    final Post post;

    PublishedItemTagClickListener(UserTabPublishedPostItemView view, Post post) {
        this.itemView = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Object tagObj = this.itemView.operateTagTextView.getTag();
        // The key joins tagId and tagName with "#"; id 3 and name News give "3#News". The
        // comparison ignores case, and the view tag must be a String, or the cast throws.
        String tag = new String(this.post.tagId + "#" + this.post.tagName);
        if (tagObj != null && tag.equalsIgnoreCase((String)tagObj)) {
            ToastHelper.show("tag: " + tag);
        }
    }
}
