/*
 * Receives download events for every package and passes on only those for the header's package:
 * start and progress write a percentage on the button, completion and failure let the header
 * rebuild its text.
 */
package com.drarario.daily.ui.material;

import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.logic.download.material.MaterialDownloadManager;

/**
 * Shows the download progress of the header's package on its download button; other packages
 * are ignored.
 */
class MaterialDownloadCallback implements MaterialDownloadManager.DownloadListener {
	final MaterialHeaderView view;

	MaterialDownloadCallback(MaterialHeaderView view) {
		this.view = view;
	}

	@Override
	public void onDownloadStart(MaterialPackage pkg) {
		if (view.isCurrentMaterialPackageCallback(pkg)) {
			// Shows 0% before the first progress report arrives.
			view.setDownloadTitle("0%");
		}
	}

	@Override
	public void onDownloadProgress(MaterialPackage pkg, double progress) {
		if (view.isCurrentMaterialPackageCallback(pkg)) {
			// Progress is treated as a fraction, scaled and truncated; for example, 0.456 gives
			// 45%.
			view.setDownloadTitle((int) (progress * 100) + "%");
		}
	}

	@Override
	public void onDownloadComplete(MaterialPackage pkg) {
		if (view.isCurrentMaterialPackageCallback(pkg)) {
			// Completion and failure end the percentage display the same way.
			view.refreshDownloadText();
		}
	}

	@Override
	public void onDownloadFailed(MaterialPackage pkg) {
		if (view.isCurrentMaterialPackageCallback(pkg)) {
			view.refreshDownloadText();
		}
	}
}
