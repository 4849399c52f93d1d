/*
 * Toasts the topic name when the response and its topic are present; the empty-string
 * concatenation turns a null name into the text null. Errors are ignored.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.TopicResult;

class TopicListener implements ApiCallback<TopicResult> {
	final TestFragment fragment;

	TopicListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(TopicResult result) {
		if (null != result && null != result.topic) {
			ToastHelper.showShort("" + result.topic.name);
		}
	}

	@Override
	public void onError(VolleyError error) {
	}
}
