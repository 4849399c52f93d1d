/*
 * Gives the sticker store's package groups to the activity. On failure it logs the error and
 * passes null, so each request ends in one showPackageSets call either way.
 */
package com.drarario.daily.ui.camera.stickercenter;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.MaterialPackageSetsResult;
import com.drarario.daily.dialog.Logger;

/**
 * The sticker store's package groups.
 */
class StickerCenterCallback implements ApiCallback<MaterialPackageSetsResult> {
    final MainActivity activity;

    StickerCenterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(MaterialPackageSetsResult result) {
        // The activity is skipped once it is finishing, because its views may already be going
        // away when the reply arrives.
        if (!activity.isFinishing()) {
            activity.showPackageSets(result != null ? result.packageSets : null);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(MainActivity.TAG, "package sets failed: " + error);
        if (!activity.isFinishing()) {
            activity.showPackageSets(null);
        }
    }
}
