/*
 * Summarises the package sets response in a short toast: a first line with the number of sets,
 * then each non-null set's title and a dash, followed by its package count. Errors are ignored.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageSet;
import com.drarario.daily.api.model.MaterialPackageSetsResult;

class PackageSetsListener implements ApiCallback<MaterialPackageSetsResult> {
	final TestFragment fragment;

	PackageSetsListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(MaterialPackageSetsResult result) {
		if (null != result && null != result.packageSets) {
			StringBuilder sb = new StringBuilder();
			sb.append(result.packageSets.size()).append("个素材集").append("\n");
			for (MaterialPackageSet v : result.packageSets) {
				if (null != v) {
					sb.append(v.title).append("-");
					// The count and line break are added only when packages is non-null, so for
					// set A with 4 packages and set B with none, the text ends with A-4 on one
					// line and then B- with no line break.
					if (null != v.packages) {
						sb.append(v.packages.size()).append("个").append("\n");
					}
				}
			}
			ToastHelper.showShort(sb.toString());
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
