/*
 * Opens the topic page for a post's tag when the album item's tag text view is tapped.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Post;

class AlbumTagClickListener implements View.OnClickListener {

    final PostItemAlbumView view;
    final Post post;

    AlbumTagClickListener(PostItemAlbumView view, Post post) {
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The text view's tag must equal the captured post's "id#name", ignoring case. For
        // example, tagId 12 and tagName Travel give 12#Travel, which also matches 12#travel.
        // Otherwise the tap is ignored.
        Object tag = view.operateTagTextView.getTag();
        String curTagStr = new String(post.tagId + "#" + post.tagName);
        if (tag != null && curTagStr.equalsIgnoreCase((String) tag)) {
            AppNavigator.showTopic(post.tagId);
        }
    }
}
