/*
 * Runs HTTP file downloads on a pool of three threads and routes their callbacks to the main
 * thread. download adds each DownloadTask to the shared list before queuing it; the task removes
 * itself through onTaskEnded and posts its callbacks through post. cancelAll flags every listed
 * task and empties the list.
 */
package com.drarario.daily.logic.download.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarario.daily.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载：在后台线程用 HTTP 把文件下载到应用目录，结果在主线程回调。退出时 cancelAll。
 */
public class DownloadManager {

	private static DownloadManager instance;

	/**
	 * 下载结果，主线程回调
	 */
	public static interface FileDownloadListener {
		void onProgress(String url, double progress);

		void onComplete(String url, File file);

		void onFailed(String url);
	}

	/**
	 * At most three downloads run at once; the rest wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 应用下载目录下的子目录（不存在时创建）
	 */
	public File getDownloadDir(String name) {
		Context context = AppContextHolder.getAppContext();
		// The external files directory is null when shared storage is unavailable, and internal
		// storage is used instead.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(new File(root, "download"), name);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 下载 url 到 file；下载中写到临时文件，完成后才换成 file，所以 file 存在即为完整的文件。
	 */
	public void download(String url, File file, FileDownloadListener listener) {
		DownloadTask task = new DownloadTask(this, url, file, listener);
		// The task list is changed from callers' threads and from worker threads, so every access
		// to it locks the list.
		synchronized (tasks) {
			tasks.add(task);
		}
		executor.execute(task);
	}

	void onTaskEnded(DownloadTask task) {
		synchronized (tasks) {
			tasks.remove(task);
		}
	}

	void post(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * 取消所有未完成的下载，它们不再回调
	 */
	public void cancelAll() {
		synchronized (tasks) {
			// A cancelled task leaves its read loop at the next check, deletes its temp file and
			// posts no callbacks.
			for (DownloadTask task : tasks) {
				task.cancel();
			}
			tasks.clear();
		}
	}
}
