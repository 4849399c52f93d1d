/*
 * Forwards a post-metas reply. A non-null postMetas is broadcast to every PostActionManager
 * listener. The optional ResultCallback gets true for any reply and false only on a network error.
 */
package com.drarario.daily.logic.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.model.PostMetasResult;
import com.drarario.daily.api.callback.ApiCallback;

class PostMetasCallback implements ApiCallback<PostMetasResult> {

	final PostActionManager manager;
	final PostActionManager.ResultCallback callback;

	PostMetasCallback(PostActionManager manager, PostActionManager.ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onResponse(PostMetasResult result) {
		if (result != null && result.postMetas != null) {
			manager.notifyPostMetasLoaded(result.postMetas);
		}
		// True is reported even when the result or its postMetas is null, so true means the
		// request completed, not that data arrived.
		if (callback != null) {
			callback.onResult(true);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onResult(false);
		}
	}
}
