/*
 * Feeds the header view with the active returned by the API. Both outcomes clear the old active
 * first and end with buildView. An error or an empty result therefore rebuilds the header with no
 * active rather than keeping the stale one.
 */
package com.drarario.daily.ui.active;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Active;
import com.drarario.daily.api.model.ActiveResult;

class ActiveHeaderCallback implements ApiCallback<ActiveResult> {

    final ActiveHeaderView headerView;

    ActiveHeaderCallback(final ActiveHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onResponse(ActiveResult result) {
        headerView.setActive(null);
        if (result != null &&
                result.active != null) {
            Active _active = result.active;
            headerView.setActive(_active);
        }
        headerView.buildView();
    }

    @Override
    public void onError(VolleyError error) {
        headerView.setActive(null);
        headerView.buildView();
    }

}
