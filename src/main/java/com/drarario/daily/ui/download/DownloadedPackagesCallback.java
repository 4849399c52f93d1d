/*
 * Passes the downloaded packages read by OfflinePackageManager to the list activity. The call is
 * skipped once the activity is finishing, because the read can complete after the user has left.
 */
package com.drarario.daily.ui.download;

import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.camera.OfflinePackageManager;

/**
 * The downloaded packages have been read.
 */
class DownloadedPackagesCallback implements OfflinePackageManager.OfflinePackagesCallback {
    final ListActivity activity;

    DownloadedPackagesCallback(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPackagesLoaded(MaterialPackages packages) {
        if (!activity.isFinishing()) {
            activity.showPackages(packages);
        }
    }
}
