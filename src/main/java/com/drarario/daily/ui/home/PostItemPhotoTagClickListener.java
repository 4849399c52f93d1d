/*
 * Opens the post's topic when a photo item's tag label is tapped, provided the label's tag equals
 * tagId plus "#" plus tagName ignoring case, for example "7#Travel" matches "7#travel".
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Post;

class PostItemPhotoTagClickListener implements View.OnClickListener {

	final PostItemPhotoView photoView;
	final Post post;

	PostItemPhotoTagClickListener(PostItemPhotoView parent, Post post){
		this.photoView = parent;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		Object tag = photoView.operateTagTextView.getTag();
		String showText = new String(post.tagId + "#" + post.tagName);
		if (tag != null && showText.equalsIgnoreCase((String) tag)) {
			AppNavigator.showTopic(post.tagId);
		}
	}
}
