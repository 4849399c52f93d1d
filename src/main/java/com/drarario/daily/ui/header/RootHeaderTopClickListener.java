/*
 * Handles taps on top-post items in the root header. A photo item flips its tool state, a GIF item
 * does nothing, and any other item opens the post URL in a web view titled with the post-detail
 * string. It reads its context from RootHeaderView.mContext.
 */
package com.drarario.daily.ui.header;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.R;
import com.drarario.daily.api.model.Post;
import com.drarario.daily.ui.home.PostItemGifView;
import com.drarario.daily.ui.home.PostItemPhotoView;

class RootHeaderTopClickListener implements HeaderTopView.HeaderTopViewClickListener {

	final RootHeaderView rootView;
	
	RootHeaderTopClickListener(RootHeaderView view) {
		rootView = view;
	}
	@Override
	public void onItemClick(View view, Post post) {
		if (view != null && post != null) {
			String title = rootView.mContext.getString(R.string.s_ui_title_post_detail);
			if (view instanceof PostItemPhotoView) {
                PostItemPhotoView photo = (PostItemPhotoView) view;
                // The tool state is flipped: the new value is the opposite of toolUsing().
                photo.triggleTool(photo.toolUsing() ? false : true);
            } else if (view instanceof PostItemGifView) {
            	// to do nothing
            } else {
            	// The title is read from the root view's context, so that context must still be
            	// set; releaseView nulls it.
            	AppNavigator.showWebView(post, post.url, title, true);
            }
		}
	}

}
