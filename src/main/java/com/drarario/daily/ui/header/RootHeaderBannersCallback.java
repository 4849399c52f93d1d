/*
 * Sends the banner reply to RootHeaderView. On an error it sends null, which hides the banner
 * slider the same way an empty reply does.
 */
package com.drarario.daily.ui.header;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BannersResult;

class RootHeaderBannersCallback implements ApiCallback<BannersResult> {
	
	final RootHeaderView rootView;
	
	RootHeaderBannersCallback(RootHeaderView view) {
		rootView = view;
	}

	@Override
    public void onErrorResponse(VolleyError e) {
		rootView.notifyAddOrRemoveSliderBannerHeader(null);
    }

	@Override
    public void onResponse(BannersResult result) {
		rootView.notifyAddOrRemoveSliderBannerHeader(result);
    }
}
