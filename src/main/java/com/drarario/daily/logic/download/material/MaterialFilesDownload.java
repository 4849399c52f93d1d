package com.drarario.daily.logic.download.material;

import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.logic.download.core.DownloadManager;

import java.io.File;

/**
 * Downloads the files of one package's materials in turn; each done file marks its material as
 * offline, pointing at the local copy.
 */
class MaterialFilesDownload implements DownloadManager.FileDownloadListener {

	final MaterialDownloadManager manager;
	final MaterialPackage pkg;
	final Materials materials;
	private int index = 0;

	MaterialFilesDownload(MaterialDownloadManager manager, MaterialPackage pkg, Materials materials) {
		this.manager = manager;
		this.pkg = pkg;
		this.materials = materials;
	}

	/**
	 * Starts the next file, or ends the package when none is left.
	 */
	void next() {
		while (index < materials.size() && isEmpty(urlOf(materials.get(index)))) {
			index++;
		}
		if (index >= materials.size()) {
			manager.onFilesDownloaded(pkg, materials);
			return;
		}
		String url = urlOf(materials.get(index));
		DownloadManager.getInstance().download(url, fileOf(materials.get(index), url), this);
	}

	private static String urlOf(Material material) {
		return isEmpty(material.urlOrgin) ? material.url : material.urlOrgin;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private File fileOf(Material material, String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return new File(manager.getPackageDir(pkg.idUK), material.id + "_" + name);
	}

	@Override
	public void onProgress(String url, double progress) {
		manager.notifyProgress(pkg, (index + progress) / materials.size());
	}

	@Override
	public void onComplete(String url, File file) {
		Material material = materials.get(index);
		material.isOffline = true;
		material.offlineUri = file.getPath();
		index++;
		manager.notifyProgress(pkg, (double) index / materials.size());
		next();
	}

	@Override
	public void onFailed(String url) {
		manager.onDownloadFailed(pkg);
	}
}
