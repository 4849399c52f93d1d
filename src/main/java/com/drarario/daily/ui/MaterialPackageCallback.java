/*
 * Finishes the open-package link. When the package detail request succeeds with data, it opens the
 * material screen for result.data.material; null results, null data and request errors are
 * ignored.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.AppNavigator;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageDetailResult;

class MaterialPackageCallback implements ApiCallback<MaterialPackageDetailResult> {
    final LinkDispatcher owner;

    MaterialPackageCallback(LinkDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(MaterialPackageDetailResult result) {
        if (result == null || result.data == null) {
            return;
        }
        AppNavigator.showMaterialInfo(result.data.material);
    }

    @Override
    public void onError(VolleyError error) {
    }
}
