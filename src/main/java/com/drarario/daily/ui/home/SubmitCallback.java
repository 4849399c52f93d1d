package com.drarario.daily.ui.home;

import com.android.volley.VolleyError;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BooleanResult;

/**
 * Result of a report: success thanks the user and closes the page, a failure says so.
 */
class SubmitCallback implements ApiCallback<BooleanResult> {

	final ReportFragment fragment;

	SubmitCallback(ReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(BooleanResult result) {
		// A null result counts as a failure.
		if (result != null && result.isSuccess()) {
			ToastHelper.showToast("举报成功，感谢反馈");
			// The thank-you toast shows even if the page has closed; only going back needs a live
			// view.
			if (fragment.viewReady) {
				fragment.goBack();
			}
		} else {
			ToastHelper.showToast("举报失败，请稍后再试");
		}
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showToast("举报失败，请稍后再试");
	}
}
