/*
 * Receives the post metas response for the test page, but both the success and the error callbacks
 * have empty bodies, so nothing is shown either way.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.PostMetasResult;

class PostMetasListener implements ApiCallback<PostMetasResult> {
	final TestFragment fragment;

	PostMetasListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(PostMetasResult result) {

	}

	@Override
	public void onError(VolleyError error) {

	}
}
