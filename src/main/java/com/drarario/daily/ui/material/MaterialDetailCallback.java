/*
 * Feeds a package detail into MaterialInfoFragment: the package, or the material field when
 * materialPackage is null, goes to showPackage, and the frame and paster lists go to
 * showMaterials, which redraws the current tab. Failures are logged and shown through showError.
 */
package com.drarario.daily.ui.material;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageDetailResult;
import com.drarario.daily.dialog.Logger;

/**
 * 素材包详情：包信息交给包头，相框和贴纸交给标签页。
 */
class MaterialDetailCallback implements ApiCallback<MaterialPackageDetailResult> {
	final MaterialInfoFragment fragment;

	MaterialDetailCallback(MaterialInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MaterialPackageDetailResult result) {
		// Responses that arrive after the view is gone, or that carry no data, are ignored.
		if (!fragment.viewReady || result == null || result.data == null) {
			return;
		}
		fragment.showPackage(result.data.materialPackage != null ? result.data.materialPackage : result.data.material);
		// Without content the grid keeps the lists it had.
		if (result.data.content != null) {
			fragment.showMaterials(result.data.content.frames, result.data.content.pasters);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.e(MaterialInfoFragment.TAG, "package detail failed: " + error);
		fragment.showError();
	}
}
