/*
 * Opens the extra app link from a branch config result in the browser when its image is tapped.
 */
package com.drarario.daily.ui;

import android.view.View;

import com.drarario.daily.api.model.BranchAppConfigRequestResult;
import com.drarario.daily.dialog.ActivityUtils;
import com.drarario.daily.dialog.StringUtils;

class BranchConfigClickListener implements View.OnClickListener {
    final BranchConfigCallback parent;
    final BranchAppConfigRequestResult result;

    BranchConfigClickListener(BranchConfigCallback parent, BranchAppConfigRequestResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // This is checked at tap time, so taps after the fragment's view stops being ready do
        // nothing, and an empty link URL also does nothing.
        if (parent.fragment.viewReady) {
            String uri = result.data.extraApp.linkUrl;
            if (StringUtils.isEmpty(uri)) {
                return;
            }
            ActivityUtils.openBrowser(uri);
        }
    }
}
