/*
 * Click handler for the header's follow button. It passes the header's current topic id to the
 * operator listener, and does nothing until both a listener and a topic have been set.
 */
package com.drarario.daily.ui.topic;

import android.view.View;

class TopicFollowClickListener implements View.OnClickListener {

	final TopicHeaderView headerView;

	TopicFollowClickListener(TopicHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onClick(View v) {
		if (headerView.mOnTopicOperatorListener != null && headerView.mTopic != null) {
			headerView.mOnTopicOperatorListener.onFollowClick(headerView.mTopic.id);
		}
	}
}
