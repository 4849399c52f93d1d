/*
 * Handles the topic fetch. Any successful reply switches the status container to its content
 * state. A non-null topic is stored on the fragment, drawn into the header and passed to
 * setTopicTitle. Errors switch the container to its error state.
 */
package com.drarario.daily.ui.topic;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.TopicResult;

class TopicResultCallback implements ApiCallback<TopicResult> {

	final TopicFragment fragment;

	TopicResultCallback(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(TopicResult response) {
		if (!fragment.viewReady) {
			return;
		}
		fragment.showSuccess();
		if (response != null && response.topic != null) {
			fragment.topic = response.topic;
			fragment.showTopic(response.topic);
			fragment.setTopicTitle(response.topic.name);
		}
	}

	@Override
	public void onError(VolleyError error) {
		if (!fragment.viewReady) {
			return;
		}
		fragment.showError();
	}
}
