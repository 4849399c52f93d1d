/*
 * Relays a finished offline package load to the toolbox. onPackagesLoaded passes the loaded
 * MaterialPackages to the owning download listener's ProcessorToolBox through
 * notifyOfflineMaterialPackagesOnComplete.
 */
package com.drarario.daily.ui.camera.toolbox;

import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.camera.OfflinePackageManager;

class OfflinePackagesRefresher implements OfflinePackageManager.OfflinePackagesCallback {
    final ToolBoxDownloadListener owner;
    OfflinePackagesRefresher(ToolBoxDownloadListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPackagesLoaded(MaterialPackages packages)
    {
        owner.toolBox.notifyOfflineMaterialPackagesOnComplete(packages);
    }

}
