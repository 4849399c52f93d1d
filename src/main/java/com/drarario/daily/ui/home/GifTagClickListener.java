/*
 * Opens the post's topic when the tag label is tapped, but only if the label's tag still matches
 * this post, for example tagId 12 and tagName "cats" give "12#cats", compared ignoring case.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Post;

class GifTagClickListener implements View.OnClickListener{

	final PostItemGifView gifView;
	final Post post;

	GifTagClickListener(PostItemGifView parent, Post post){
		this.gifView = parent;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		Object tag = gifView.operateTagTextView.getTag();
		String showText = new String(post.tagId + "#" + post.tagName);
		if (tag != null && showText.equalsIgnoreCase((String) tag)) {
			AppNavigator.showTopic(post.tagId);
		}
	}
}
