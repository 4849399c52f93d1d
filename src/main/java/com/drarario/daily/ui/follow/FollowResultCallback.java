/*
 * Receives the result of a follow or unfollow request that FollowUserListener starts, and keeps a
 * reference to that listener; neither the success handler nor the error handler acts on the reply.
 */
package com.drarario.daily.ui.follow;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;

class FollowResultCallback implements ApiCallback<BooleanResult> {
	
	
	final FollowUserListener parent;
	
	FollowResultCallback(FollowUserListener pa) {
		parent = pa;
	}

	@Override
	public void onResponse(BooleanResult result) {
		
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		
	}

}
