/*
 * Forwards a follow click from the header to the fragment's followTopic, passing the clicked
 * topic's id.
 */
package com.drarario.daily.ui.topic;

class TopicHeaderListener implements TopicHeaderView.TopicOperatorListener {

	final TopicFragment fragment;

	TopicHeaderListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFollowClick(long topicId) {
		fragment.followTopic(topicId);
	}
}
