/*
 * Handles the banners API reply for the banner fragment. A result that has data and a banner list
 * is played in the fragment's header view. An error is shown as a toast of its text.
 */
package com.drarario.daily.ui.banner;

import com.android.volley.VolleyError;
import com.drarario.daily.ToastHelper;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BannersResult;

class BannersCallback implements ApiCallback<BannersResult> {

    final BannerFragment fragment;

    BannersCallback(final BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.show(error.toString());
    }

    @Override
    public void onResponse(BannersResult result) {
        if (result != null) {
            if (result.data != null &&
                    result.data.banners != null)
                fragment.bannerHeaderView.play(result);
        }
    }

}
