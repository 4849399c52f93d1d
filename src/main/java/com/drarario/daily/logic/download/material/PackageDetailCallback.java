package com.drarario.daily.logic.download.material;

import com.android.volley.VolleyError;
import com.drarario.daily.api.callback.ApiCallback;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackageDetailResult;
import com.drarario.daily.api.model.Materials;

/**
 * The package's material list has arrived: its frames and pasters are downloaded one after the
 * other.
 */
class PackageDetailCallback implements ApiCallback<MaterialPackageDetailResult> {

	final MaterialDownloadManager manager;
	final MaterialPackage pkg;

	PackageDetailCallback(MaterialDownloadManager manager, MaterialPackage pkg) {
		this.manager = manager;
		this.pkg = pkg;
	}

	@Override
	public void onResponse(MaterialPackageDetailResult result) {
		if (result == null || result.data == null) {
			manager.onDownloadFailed(pkg);
			return;
		}
		Materials materials = new Materials();
		if (result.data.content != null) {
			if (result.data.content.frames != null) {
				materials.addAll(result.data.content.frames);
			}
			if (result.data.content.pasters != null) {
				materials.addAll(result.data.content.pasters);
			}
		}
		new MaterialFilesDownload(manager, pkg, materials).next();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		manager.onDownloadFailed(pkg);
	}
}
