/*
 * Toasts succ: followed by the tag list's string form on success, and fail: followed by the Volley
 * error text on failure.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.TagsResult;

class TagsListener implements ApiCallback<TagsResult> {
	final TestFragment fragment;

	TagsListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(TagsResult result) {
		ToastHelper.showShort("succ: " + result.tags.toString());
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showShort("fail: " + error.toString());
	}
}
