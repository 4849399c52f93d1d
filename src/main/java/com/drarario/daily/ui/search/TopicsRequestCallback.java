/*
 * Applies a page of topics to DiscoverFragment. A response marks the status container successful,
 * updates the load-more state from the page size, then replaces or appends the topics and
 * refreshes the adapter. An error steps the page index back, ends the load-more and shows the
 * error view. Both paths stop once the view is gone.
 */
package com.drarario.daily.ui.search;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.TopicsResult;

class TopicsRequestCallback implements ApiCallback<TopicsResult> {

    final DiscoverFragment fragment;
    final boolean clearExisting;

    TopicsRequestCallback(DiscoverFragment f, boolean clear) {
        this.fragment = f;
        this.clearExisting = clear;
    }

    @Override
    public void onResponse(TopicsResult result) {
        if (!fragment.viewReady) {
            return;
        }
        // A null result or null topics list leaves the status container and the topics as they
        // are.
        if (null != result && null != result.topics) {
            fragment.statusContainer.onSuccess();

            fragment.updateLoadMoreState(result.topics.size());
            fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);

            // The clear happens after the load-more update, so the old topics are still listed
            // while that update runs.
            if (this.clearExisting) {
                fragment.topics.clear();
            }
            fragment.topics.addAll(result.topics);

            fragment.adapter.setData(fragment.topics);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (!fragment.viewReady) {
            return;
        }
        fragment.decreasePageIndex();
        // Passing false and true ends the load-more without marking the list empty and keeps more
        // pages available, so the failed page can be requested again.
        fragment.loadMoreContainer.loadMoreFinish(false, true);
        fragment.showError();
    }
}
