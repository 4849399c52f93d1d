/*
 * Click listener for one row of the followed-topics adapter that opens AppNavigator.showTopic with
 * the topic's id.
 */
package com.drarario.daily.ui.user;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Topic;

class FollowedTopicItemClickListener implements UserTabFollowedItemView.OnItemClickListener {
    final UserTabFollowedFragment.TopicAdapter adapter;
    final int position;

    FollowedTopicItemClickListener(UserTabFollowedFragment.TopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(View view) {
        Topic topic = adapter.getTopic(position);
        if (topic != null) {
            AppNavigator.showTopic(topic.id);
        }
    }
}
