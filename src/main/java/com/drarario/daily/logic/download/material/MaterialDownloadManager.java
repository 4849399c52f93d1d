/*
 * Downloads material packages into one directory per package id and reads them back. download
 * marks the id as busy, announces the start and asks the API for the package detail. The
 * package-private onFilesDownloaded and onDownloadFailed each release the id and notify listeners.
 * Because package.json is written last, its presence is the completion marker that isDownloaded,
 * hasUpdate and readDownloadedPackages rely on.
 */
package com.drarario.daily.logic.download.material;

import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.Material;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.api.model.Materials;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.download.core.DownloadManager;
import com.drarario.daily.logic.user.UserManager;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 素材包（相框、贴纸）下载<br/>
 * 
 * 每个包一个目录：素材文件、materials.json（素材列表，isOffline/offlineUri 指向本地文件），
 * 最后写 package.json，有它即为下载完成。
 */
public class MaterialDownloadManager {

	private static final String TAG = MaterialDownloadManager.class.getSimpleName();
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Written after materials.json, so a directory with this file also has its material list.
	 */
	static final String PACKAGE_FILE = "package.json";
	static final String MATERIALS_FILE = "materials.json";

	private static MaterialDownloadManager instance;

	/**
	 * 同 listener.DownloadListener
	 */
	public static interface DownloadListener extends com.drarario.daily.logic.download.material.listener.DownloadListener {
	}

	/**
	 * Every notify method loops over a snapshot of this list, never over the list itself.
	 */
	private final ArrayList<com.drarario.daily.logic.download.material.listener.DownloadListener> listeners = new ArrayList<com.drarario.daily.logic.download.material.listener.DownloadListener>();
	/**
	 * Ids of packages in flight, which keeps the same package from starting twice; an id leaves
	 * only through a successful onFilesDownloaded or through onDownloadFailed.
	 */
	private final ArrayList<String> downloading = new ArrayList<String>();
	private final Gson gson = new Gson();

	private MaterialDownloadManager() {
	}

	public static synchronized MaterialDownloadManager getInstance() {
		if (instance == null) {
			instance = new MaterialDownloadManager();
		}
		return instance;
	}

	File getPackageDir(String packageId) {
		return new File(DownloadManager.getInstance().getDownloadDir("material"), packageId);
	}

	public boolean isDownloaded(MaterialPackage pkg) {
		// A null package or idUK gives false, and so does a directory that has files but no
		// package.json.
		return pkg != null && pkg.idUK != null && new File(getPackageDir(pkg.idUK), PACKAGE_FILE).exists();
	}

	/**
	 * 已下载的包与服务端的包信息（标题、说明、封面）不同时有更新
	 */
	public boolean hasUpdate(MaterialPackage pkg) {
		// A package that is not on disk never reports an update.
		if (!isDownloaded(pkg)) {
			return false;
		}
		MaterialPackage local = readJson(new File(getPackageDir(pkg.idUK), PACKAGE_FILE), MaterialPackage.class);
		// An unreadable local package.json counts as an update; otherwise any difference in title,
		// desc or cover does, including null against an empty string.
		return local == null || !same(local.title, pkg.title) || !same(local.desc, pkg.desc) || !same(local.cover, pkg.cover);
	}

	private static boolean same(String a, String b) {
		// Two nulls are equal; null against any value is not.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 下载素材包：先取包内的素材列表，再逐个下载素材文件。同一个包正在下载时不重复下载。
	 */
	public void download(MaterialPackage pkg) {
		// A null package or id is ignored without notice, and so is a repeat call while that id is
		// still in flight.
		if (pkg == null || pkg.idUK == null || downloading.contains(pkg.idUK)) {
			return;
		}
		downloading.add(pkg.idUK);
		notifyStart(pkg);
		ApiClient.getMaterialPackageDetail(UserManager.getInstance().getSessionToken(), pkg.idUK, new PackageDetailCallback(this, pkg));
	}

	/**
	 * 已下载的包，读本地文件，应在后台线程调用
	 */
	public MaterialPackages readDownloadedPackages() {
		MaterialPackages packages = new MaterialPackages();
		// listFiles returns null when the directory cannot be listed, and that gives an empty
		// result.
		File[] dirs = DownloadManager.getInstance().getDownloadDir("material").listFiles();
		if (dirs != null) {
			for (File dir : dirs) {
				// Subdirectories without a readable package.json, such as unfinished downloads,
				// are skipped.
				MaterialPackage pkg = readJson(new File(dir, PACKAGE_FILE), MaterialPackage.class);
				if (pkg != null) {
					packages.add(pkg);
				}
			}
		}
		return packages;
	}

	/**
	 * 所有素材文件都已下载：写素材列表和包信息
	 */
	void onFilesDownloaded(MaterialPackage pkg, Materials materials) {
		File dir = getPackageDir(pkg.idUK);
		// Because && short-circuits, package.json is written only after materials.json was
		// written, and the id stays busy until one of the two branches runs.
		if (writeJson(new File(dir, MATERIALS_FILE), materials) && writeJson(new File(dir, PACKAGE_FILE), pkg)) {
			downloading.remove(pkg.idUK);
			// Listeners hear of completion only after both files were written and the id was
			// released.
			for (com.drarario.daily.logic.download.material.listener.DownloadListener listener : copyListeners()) {
				listener.onDownloadComplete(pkg);
			}
		} else {
			onDownloadFailed(pkg);
		}
	}

	void onDownloadFailed(MaterialPackage pkg) {
		downloading.remove(pkg.idUK);
		for (com.drarario.daily.logic.download.material.listener.DownloadListener listener : copyListeners()) {
			listener.onDownloadFailed(pkg);
		}
	}

	void notifyStart(MaterialPackage pkg) {
		for (com.drarario.daily.logic.download.material.listener.DownloadListener listener : copyListeners()) {
			listener.onDownloadStart(pkg);
		}
	}

	void notifyProgress(MaterialPackage pkg, double progress) {
		for (com.drarario.daily.logic.download.material.listener.DownloadListener listener : copyListeners()) {
			listener.onDownloadProgress(pkg, progress);
		}
	}

	/**
	 * A snapshot lets listeners add or remove themselves during a callback without breaking the
	 * loop.
	 */
	private ArrayList<com.drarario.daily.logic.download.material.listener.DownloadListener> copyListeners() {
		return new ArrayList<com.drarario.daily.logic.download.material.listener.DownloadListener>(listeners);
	}

	public void addListener(com.drarario.daily.logic.download.material.listener.DownloadListener listener) {
		// Null and listeners already in the list are refused, so none is notified twice.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(com.drarario.daily.logic.download.material.listener.DownloadListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	private <T> T readJson(File file, Class<T> type) {
		// A missing file gives null without logging; a read or parse error is logged and also
		// gives null.
		if (!file.exists()) {
			return null;
		}
		try {
			Reader reader = new InputStreamReader(new FileInputStream(file), UTF8);
			try {
				return gson.fromJson(reader, type);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Logger.error(TAG, e);
		} catch (RuntimeException e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	private boolean writeJson(File file, Object value) {
		try {
			// Creates the package directory on the first write.
			file.getParentFile().mkdirs();
			// FileOutputStream truncates an existing file, so downloading a package again replaces
			// both JSON files.
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF8);
			try {
				gson.toJson(value, writer);
			} finally {
				writer.close();
			}
			return true;
		} catch (IOException e) {
			Logger.error(TAG, e);
			// Only IOException is caught here; a runtime error from Gson reaches the caller.
			return false;
		}
	}
}
