/*
 * Applies a page of actives from the API to the active fragment. The refresh flag, fixed when the
 * callback is created, decides whether the page replaces the list or is appended to it.
 */
package com.drarario.daily.ui.active;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.ActivesResult;

class ActivesResultCallback implements ApiCallback<ActivesResult> {

    final ActiveFragment fragment;
    final boolean refresh;

    ActivesResultCallback(final ActiveFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(ActivesResult result) {
        if (!fragment.viewReady) return;
        fragment.showSuccess();

        // A null result or list still counts as success: the status view shows success, but the
        // list and load-more state stay unchanged.
        if (result == null ||
                result.actives == null) return;

        // hasMore is updated from the page size before loadMoreFinish reads it, so these two lines
        // must stay in this order.
        fragment.updateHasMore(result.actives.size());
        fragment.loadMoreContainer.loadMoreFinish(fragment.emptyResult, fragment.hasMore);

        if (refresh)
            fragment.actives.clear();

        fragment.actives.addAll(result.actives);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error) {
        if (!fragment.viewReady) return;
        // On failure the page index is stepped back, so a later load asks for the same page again.
        fragment.decreasePageIndex();
        fragment.loadMoreContainer.loadMoreFinish(false, true);
        fragment.showError();
    }

}
