/*
 * Opens the topic page for a post's tag when the article item's tag text view is tapped.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Post;

class ArticleTagClickListener implements View.OnClickListener {

    final PostItemArticleView view;
    final Post post;

    ArticleTagClickListener(PostItemArticleView view, Post post) {
        this.view = view;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // The tap only acts when the view's tag equals this post's "tagId#tagName", ignoring case.
        // For example, 7#News matches a tag of 7#news, while a view re-tagged for another post
        // does nothing.
        Object tag = view.operateTagTextView.getTag();
        String curTagStr = new String(post.tagId + "#" + post.tagName);
        if (tag != null && curTagStr.equalsIgnoreCase((String) tag)) {
            AppNavigator.showTopic(post.tagId);
        }
    }
}
