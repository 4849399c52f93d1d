/*
 * Passes the server's package groups to FramesetFragment.showPackageSets. On a request error it
 * logs the error and calls showPackageSets with null.
 */
package com.drarario.daily.ui.material.set;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageSetsResult;
import com.drarario.daily.dialog.Logger;

/**
 * 素材包分组列表的结果
 */
class PackageSetsCallback implements ApiCallback<MaterialPackageSetsResult> {
	final FramesetFragment fragment;

	PackageSetsCallback(FramesetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MaterialPackageSetsResult result) {
		// A null result leaves the list untouched, whereas an error still calls showPackageSets
		// with null.
		if (fragment.viewReady && result != null) {
			fragment.showPackageSets(result.packageSets);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.e(FramesetFragment.TAG, "package sets failed: " + error);
		if (fragment.viewReady) {
			fragment.showPackageSets(null);
		}
	}
}
