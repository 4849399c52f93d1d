/*
 * Delivers the full material list to PastersFragment.showMaterials. On a failed request or a null
 * reply it passes null, which showMaterials turns into an empty grid.
 */
package com.drarario.daily.ui.material.paster;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.dialog.Logger;

/**
 * 素材列表的结果
 */
class PastersCallback implements ApiCallback<MaterialsResult> {
	final PastersFragment fragment;

	PastersCallback(PastersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MaterialsResult result) {
		// Dropped while viewReady is false.
		if (fragment.viewReady) {
			fragment.showMaterials(result != null ? result.materials : null);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.e(PastersFragment.TAG, "materials failed: " + error);
		if (fragment.viewReady) {
			fragment.showMaterials(null);
		}
	}
}
