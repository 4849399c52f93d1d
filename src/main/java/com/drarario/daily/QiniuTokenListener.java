/*
 * Shows the fetched token's value as a short toast when the response and its token are present,
 * and toasts the Volley error text on failure. It holds the click listener that started the
 * request.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.QiniuTokenResult;

class QiniuTokenListener implements ApiCallback<QiniuTokenResult> {
	final QiniuTokenClickListener clickListener;

	QiniuTokenListener(QiniuTokenClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void onSuccess(QiniuTokenResult result) {
		if (null != result && null != result.token) {
			ToastHelper.showShort(result.token.value);
		}
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showShort(error.toString());
	}
}
