/*
 * Listens to material downloads for a ProcessorToolBox and ignores start, progress and failure
 * events. When a package finishes downloading, it asks OfflinePackageManager to reload the offline
 * packages. The result reaches the toolbox through an OfflinePackagesRefresher.
 */
package com.drarario.daily.ui.camera.toolbox;

import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.logic.camera.OfflinePackageManager;
import com.drarario.daily.logic.download.material.listener.DownloadListener;

class ToolBoxDownloadListener implements DownloadListener {
    final ProcessorToolBox toolBox;

    ToolBoxDownloadListener(ProcessorToolBox box)
    {
        toolBox = box;
    }

    @Override
    public void onDownloadStart(MaterialPackage pkg)
    {
    }

    @Override
    public void onDownloadProgress(MaterialPackage pkg, double progress)
    {
    }

    @Override
    public void onDownloadComplete(MaterialPackage pkg)
    {
        // A null package triggers no reload.
        if (pkg != null)
            OfflinePackageManager.getInstance().loadOfflinePackages(new OfflinePackagesRefresher(this));
    }

    @Override
    public void onDownloadFailed(MaterialPackage pkg)
    {
    }
}
