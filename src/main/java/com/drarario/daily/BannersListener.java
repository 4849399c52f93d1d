/*
 * Handles the banner request result: when the response, its data and its banner list are all
 * present it shows a short toast with the size width and the banner count, and on failure it
 * toasts the error text.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BannersResult;

class BannersListener implements ApiCallback<BannersResult> {
	final TestFragment fragment;

	BannersListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showShort(error.toString());
	}

	@Override
	public void onSuccess(BannersResult result) {
		if (null != result && null != result.data && null != result.data.banners) {
			// For a width of 720 and three banners, the toast reads 720 - 3.
			ToastHelper.showShort(result.data.size.width + " - " + result.data.banners.size());
		}
	}
}
