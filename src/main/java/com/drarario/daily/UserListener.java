/*
 * Callback for the test fragment's user info request: the success and error paths do nothing, and
 * onPopup is answered with a long toast reading popup.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.SimpleApiCallback;
import com.drarario.daily.api.model.PopupInfo;
import com.drarario.daily.api.model.UserResult;

class UserListener extends SimpleApiCallback<UserResult> {
	final TestFragment fragment;

	UserListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserResult result) {
		if (result != null && result.user != null) {
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onPopup(PopupInfo popupInfo) {
		ToastHelper.showLong("popup");
	}
}
