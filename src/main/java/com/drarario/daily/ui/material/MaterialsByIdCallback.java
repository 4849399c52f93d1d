/*
 * Second step of opening by material id: the first material returned gives its package id and
 * frame flag to loadPackageOf, which fetches the package detail and picks the matching tab. A
 * failure is logged and shown through showError.
 */
package com.drarario.daily.ui.material;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialsResult;
import com.drarario.daily.dialog.Logger;

/**
 * 按id取到的素材：再取它所在的素材包。
 */
class MaterialsByIdCallback implements ApiCallback<MaterialsResult> {
	final MaterialInfoFragment fragment;

	MaterialsByIdCallback(MaterialInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MaterialsResult result) {
		// Empty or late responses end the chain, leaving the page without a package.
		if (!fragment.viewReady || result == null || result.materials == null || result.materials.isEmpty()) {
			return;
		}
		// Only the first material is used when several come back.
		Material material = result.materials.get(0);
		fragment.loadPackageOf(material.frameSetId, material.isFrame());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.e(MaterialInfoFragment.TAG, "material failed: " + error);
		fragment.showError();
	}
}
