/*
 * Applies a branch app config response to a MainFragment's extra app entry: the entry is hidden,
 * then shown as the response says, and when an extra app is given its image is loaded and a tap on
 * it opens the app's link.
 */
package com.drarario.daily.ui;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.BranchAppConfigRequestResult;
import com.drarario.daily.logic.image.ImageLoader2;

class BranchConfigCallback implements ApiCallback<BranchAppConfigRequestResult> {
    final MainFragment fragment;

    BranchConfigCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        // Both callbacks act only while fragment.viewReady is true, and an error just hides the
        // entry.
        if (fragment.viewReady) {
            fragment.setExtraAppVisible(false);
        }
    }

    @Override
    public void onResponse(BranchAppConfigRequestResult result) {
        if (fragment.viewReady) {
            // The entry is hidden first, so a null result, missing data or missing image view
            // leaves it hidden.
            fragment.setExtraAppVisible(false);
            if (result != null && result.data != null && fragment.extraAppImage != null) {
                fragment.setExtraAppVisible(result.data.isVisible());
                fragment.tabTag = result.data.tabTag;
                if (result.data.extraApp != null) {
                    ImageLoader2.DisplayConfig config = new ImageLoader2.DisplayConfig();
                    config.type = 1;
                    config.url = result.data.extraApp.imageUrl;
                    config.imageView = fragment.extraAppImage;
                    ImageLoader2.display(fragment.context, config);
                    // The listener keeps this callback and the whole result, and reads the link
                    // URL when the tap happens.
                    fragment.extraAppImage.setOnClickListener(new BranchConfigClickListener(this, result));
                }
            }
        }
    }
}
