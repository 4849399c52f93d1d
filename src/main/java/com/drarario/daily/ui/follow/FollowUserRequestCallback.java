/*
 * Callback handed to toggleUserFollow by FollowUserOperatorListener, receiving a BooleanResult on
 * success or a VolleyError on failure, and keeping the listener that created it.
 */
package com.drarario.daily.ui.follow;

import com.android.volley.VolleyError;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.api.callback.ApiCallback;

class FollowUserRequestCallback implements ApiCallback<BooleanResult> {
	final FollowUserOperatorListener operatorListener;

	FollowUserRequestCallback(FollowUserOperatorListener operatorListener) {
		this.operatorListener = operatorListener;
	}

	@Override
	public void onSuccess(BooleanResult result) {

	}

	@Override
	public void onFailure(VolleyError e) {

	}
}
