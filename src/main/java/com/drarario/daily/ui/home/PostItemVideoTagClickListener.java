/*
 * Opens the topic of the post given at construction when a video item's tag label is tapped, but
 * only if the label's tag still reads tagId#tagName for that post, case ignored.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Post;

class PostItemVideoTagClickListener implements View.OnClickListener {

	final PostItemVideoView videoView;
	final Post post;

	PostItemVideoTagClickListener(PostItemVideoView parent, Post post){
		this.videoView = parent;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		Object tag = videoView.operateTagTextView.getTag();
		String showText = new String(post.tagId + "#" + post.tagName);
		if (tag != null && showText.equalsIgnoreCase((String) tag)) {
			AppNavigator.showTopic(post.tagId);
		}
	}
}
