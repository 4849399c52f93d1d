/*
 * Toasts the number of search results, but only while the test fragment's viewReady flag is set
 * and the response carries a search object; errors toast the Volley error text regardless of the
 * flag.
 */
package com.drarario.daily;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.SearchResult;

class SearchListener implements ApiCallback<SearchResult> {
	final TestFragment fragment;

	SearchListener(TestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(SearchResult result) {
		if (fragment.viewReady) {
			if (null != result && null != result.search) {
				ToastHelper.showShort("结果：" + result.getResults().size());
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		ToastHelper.showShort("EX：" + error.toString());
	}
}
