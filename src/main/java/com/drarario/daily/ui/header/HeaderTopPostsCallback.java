/*
 * Turns the top-posts reply into HeaderTopView state. It stores the post list, or null when the
 * reply lacks it, and then rebuilds the view in both the success and the error case.
 */
package com.drarario.daily.ui.header;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostsResult;

class HeaderTopPostsCallback implements ApiCallback<PostsResult> {

	final HeaderTopView headerView;
	
	HeaderTopPostsCallback(HeaderTopView view) {
		headerView = view;
	}
	
	@Override
	public void onResponse(PostsResult result) {
		// Clearing first means a reply without data, or without posts, leaves mPosts null, so
		// buildView hides the header instead of showing the previous posts.
		headerView.setPosts(null);
        if (result != null && result.data != null && result.data.posts != null) {
        	headerView.setPosts(result.data.posts);
        }
        headerView.buildView();
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		// A failed request empties the header: null posts make buildView remove all children and
		// set the view to GONE.
		headerView.setPosts(null);
        headerView.buildView();
	}
}
