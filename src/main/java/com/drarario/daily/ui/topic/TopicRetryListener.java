/*
 * Retrying from the error state shows loading and reruns loadData, which fetches the topic and the
 * first post page again.
 */
package com.drarario.daily.ui.topic;

import com.drarario.daily.view.LoadStatusContainer;

class TopicRetryListener implements LoadStatusContainer.LoadStatusListener {

	final TopicFragment fragment;

	TopicRetryListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.showLoading();
		fragment.loadData();
	}
}
