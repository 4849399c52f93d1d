/*
 * Applies a search response to DiscoverSearchFragment. When clearExisting is set, the previous
 * results are replaced; otherwise the new page is appended. The adapter then gets the combined
 * list and is refreshed. On a request error, the fragment's page index is stepped back through
 * decreasePageIndex.
 */
package com.drarario.daily.ui.search;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.SearchResult;

class SearchRequestCallback implements ApiCallback<SearchResult> {

    final DiscoverSearchFragment fragment;
    final boolean clearExisting;

    SearchRequestCallback(DiscoverSearchFragment f, boolean clear) {
        this.fragment = f;
        this.clearExisting = clear;
    }

    @Override
    public void onResponse(SearchResult result) {
        // Responses that arrive after the view is gone are dropped.
        if (!fragment.viewReady) {
            return;
        }
        // Checks result.search but adds result.getAllResults(); a null result or null search leaves the
        // results as they are.
        if (null != result && null != result.search) {
            if (this.clearExisting) {
                fragment.results.clear();
            }
            fragment.results.addAll(result.getAllResults());

            fragment.resultAdapter.setData(fragment.results);
            fragment.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error) {
        fragment.decreasePageIndex();
    }
}
