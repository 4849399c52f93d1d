/*
 * Volley result handler for the followed-topics list. On success it updates the status and
 * load-more containers from the item count, then appends the topics to mTopics (clearing the list
 * first on a refresh) and rebinds the adapter. On failure it steps the page index back and leaves
 * load-more open.
 */
package com.drarario.daily.ui.user;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.TopicsResult;
import com.drarario.daily.dialog.Logger;

class FollowedTopicsCallback implements ApiCallback<TopicsResult> {
    final UserTabFollowedFragment fragment;
    final boolean refresh;

    FollowedTopicsCallback(UserTabFollowedFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(TopicsResult result) {
        if (!fragment.viewReady) {
            return;
        }

        if (result == null || result.topics == null) {
            return;
        }

        fragment.statusContainer.onSuccess();

        final int count = result.topics.size();
        // The count goes to the fragment before loadMoreFinish reads emptyResult and
        // hasMore.
        fragment.updateLoadMoreState(count);

        fragment.mLoadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);

        // The list is cleared only on success, so a failed refresh leaves mTopics as it was.
        if (refresh) {
            fragment.mTopics.clear();
        }
        fragment.mTopics.addAll(result.topics);

        fragment.mAdapter.setTopics(fragment.mTopics);
        fragment.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(VolleyError error) {
        if (!fragment.viewReady) {
            return;
        }

        fragment.decreasePageIndex();
        // Passing false, true marks the load as not empty with more to come, so load-more can be
        // triggered again.
        fragment.mLoadMoreContainer.loadMoreFinish(false, true);
        // A failed first load shows the error in place of the loading view.
        if (refresh) {
            fragment.showError();
        }
        Logger.debug(UserTabFollowedFragment.TAG, "fail: " + error.toString());

    }
}
