/*
 * Feeds the hottest-actives view with the list from the API. Both paths clear the old list first
 * and then rebuild the view. An error or an empty result therefore leaves the view built with no
 * actives.
 */
package com.drarario.daily.ui.active;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.ActivesResult;

class HottestActivesCallback implements ApiCallback<ActivesResult> {

    final HottestActiveView hottestView;

    HottestActivesCallback(final HottestActiveView hottestView) {
        this.hottestView = hottestView;
    }

    @Override
    public void onResponse(ActivesResult result) {
        hottestView.setActives(null);

        if (result != null &&
                result.actives != null) {
            hottestView.setActives(result.actives);
        }
        hottestView.buildView();
    }

    @Override
    public void onError(VolleyError error) {
        hottestView.setActives(null);
        hottestView.buildView();
    }

}
