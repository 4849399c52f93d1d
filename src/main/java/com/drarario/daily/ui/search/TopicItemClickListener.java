/*
 * Opens a tapped topic result, reaching the fragment through the adapter, and then drops the
 * search field's focus with requestEditFocus(false). A row without a topic ignores the tap.
 */
package com.drarario.daily.ui.search;

import android.view.View;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.model.Topic;

class TopicItemClickListener implements SearchResultItemTopicView.OnItemViewClickListener {

    final DiscoverSearchFragment.SearchResultAdapter parent;
    final Topic topic;

    TopicItemClickListener(DiscoverSearchFragment.SearchResultAdapter p, Topic t) {
        this.parent = p;
        this.topic = t;
    }

    @Override
    public void onItemViewClick(View view) {
        if (null != this.topic) {
            AppNavigator.showTopic(this.topic.id);
            parent.fragment.requestEditFocus(false);
        }
    }
}
