/*
 * Turns a package detail response into a short toast: the package title, or NULL when the package
 * is missing, then one line each for the frame count and the paster count when those lists exist.
 * Errors are ignored.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageDetailResult;

class PackageDetailListener implements ApiCallback<MaterialPackageDetailResult> {
	final TestFragment fragment;

	PackageDetailListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(MaterialPackageDetailResult result) {
		if (null != result && null != result.data) {
			StringBuilder sb = new StringBuilder();
			sb.append(null == result.data.materialPackage ? "NULL"
					: result.data.materialPackage.title).append("\n");
			// With content missing, only the title line is shown; each count line depends only on
			// its own list being non-null.
			if (null != result.data.content) {
				if (null != result.data.content.frames) {
					sb.append(result.data.content.frames.size()).append("个相框").append("\n");
				}
				if (null != result.data.content.pasters) {
					sb.append(result.data.content.pasters.size()).append("个贴纸").append("\n");
				}
			}
			ToastHelper.showShort(sb.toString());
		}
	}

	@Override
	public void onError(VolleyError error) {

	}
}
