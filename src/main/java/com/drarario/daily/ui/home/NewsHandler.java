/*
 * Handler that, on message code 0, builds a news list adapter from the fragment's activity and
 * news list and installs it on the fragment's list view.
 */
package com.drarario.daily.ui.home;

import android.os.Handler;
import android.os.Message;

class NewsHandler extends Handler {
    final NewsFragment fragment;

    /**
     * The implicit no-argument Handler constructor binds to the creating thread's looper. Other
     * message codes only reach the default handling.
     */
    NewsHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.mAdapter = new NewsListAdapter(fragment.mActivity, fragment.mNewsList);
                fragment.mListView.setAdapter(fragment.mAdapter);
                break;
        }

        super.handleMessage(msg);
    }
}
