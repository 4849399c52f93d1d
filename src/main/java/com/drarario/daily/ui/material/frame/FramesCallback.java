/*
 * Takes the package-detail reply for a frames page and passes its title and frame list to
 * FramesFragment.showFrames. On a network error it logs and calls showFrames with nulls.
 */
package com.drarario.daily.ui.material.frame;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageDetailResult;
import com.drarario.daily.dialog.Logger;

/**
 * 相框集的详情：标题和其中的相框
 */
class FramesCallback implements ApiCallback<MaterialPackageDetailResult> {
	final FramesFragment fragment;

	FramesCallback(FramesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(MaterialPackageDetailResult result) {
		// A reply that arrives while viewReady is false, or one without data, is dropped and
		// leaves the grid as it was.
		if (!fragment.viewReady || result == null || result.data == null) {
			return;
		}
		// A missing package or content becomes null, which showFrames treats as no title and no
		// frames.
		String title = result.data.materialPackage != null ? result.data.materialPackage.title : null;
		fragment.showFrames(title, result.data.content != null ? result.data.content.frames : null);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.e(FramesFragment.TAG, "frames failed: " + error);
		if (fragment.viewReady) {
			fragment.showFrames(null, null);
		}
	}
}
