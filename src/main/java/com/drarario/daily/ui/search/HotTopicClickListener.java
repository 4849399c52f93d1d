/*
 * Opens the topic shown by a HotTopicItemView when it is tapped, reading the view's mTopic at
 * click time. A view with no topic ignores the tap.
 */
package com.drarario.daily.ui.search;

import android.view.View;
import android.view.View.OnClickListener;

import com.drarario.daily.AppNavigator;

class HotTopicClickListener implements OnClickListener {

    final HotTopicItemView view;

    HotTopicClickListener(HotTopicItemView t) {
        this.view = t;
    }

    @Override
    public void onClick(View arg0) {
        if (view.mTopic != null) {
            AppNavigator.showTopic(view.mTopic.id);
        }
    }
}
