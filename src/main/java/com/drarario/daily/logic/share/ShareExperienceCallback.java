/*
 * Handles the server's reply to a share-experience report. Errors are ignored, and a debug toast
 * saying whether the report succeeded appears only in debug builds with a non-null result.
 */
package com.drarario.daily.logic.share;

import com.android.volley.VolleyError;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;
import com.drarario.daily.AppConfig;

class ShareExperienceCallback implements ApiCallback<BooleanResult> {

	final ShareManager manager;

	ShareExperienceCallback(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(BooleanResult result) {
		if (AppConfig.DEBUG && result != null) {
			ToastHelper.showDebugToast("上报取得分享经验: " + ((result.isSuccess()) ? "成功" : "失败"));
		}
	}

}
