/*
 * Streams one URL into a .tmp file next to the target, and renames it over the target only when
 * the body ended and the task was not cancelled. Either way the temp file is deleted and the task
 * leaves the manager's list. Progress and the final result are posted through the manager to the
 * main thread, and each posted runnable checks the cancel flag again before it calls the listener.
 */
package com.drarario.daily.logic.download.core;

import com.drarario.daily.dialog.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download into a file, run on a worker thread; results go to the listener on the main
 * thread unless the task was cancelled.
 */
class DownloadTask implements Runnable {

	private static final String TAG = "DownloadManager";

	final DownloadManager manager;
	final String url;
	final File file;
	final DownloadManager.FileDownloadListener listener;
	/**
	 * Volatile because cancel sets it from another thread, while the read loop and the main-thread
	 * runnables read it.
	 */
	private volatile boolean cancelled = false;

	DownloadTask(DownloadManager manager, String url, File file, DownloadManager.FileDownloadListener listener) {
		this.manager = manager;
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		File tmp = new File(file.getPath() + ".tmp");
		boolean success = false;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			int code = connection.getResponseCode();
			// Any status outside 200 to 299 goes to the failure path before a file is opened.
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			// getContentLength returns -1 when the server sends no length, so total stays at -1
			// and no percent is computed.
			long total = connection.getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int count;
				while (!cancelled && (count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					done += count;
					// Progress goes out once per whole percent, not once per buffer.
					int percent = total > 0 ? (int) (done * 100 / total) : -1;
					// With an unknown length, percent stays at -1 and never passes lastPercent, so
					// no progress goes out. For a 1000-byte file read in one 8192-byte buffer, one
					// update goes out, at 100 percent.
					if (percent > lastPercent) {
						lastPercent = percent;
						deliverProgress((double) done / total);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// The old file is deleted before the rename, because renameTo can fail when the target
			// exists; if the delete or the rename fails, the download counts as failed.
			success = !cancelled && (!file.exists() || file.delete()) && tmp.renameTo(file);
		} catch (IOException e) {
			Logger.e(TAG, "download failed: " + url + " " + e);
		} catch (RuntimeException e) {
			Logger.e(TAG, "download failed: " + url + " " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			// After a successful rename the temp file no longer exists, so this only cleans up
			// after a failure or a cancel.
			if (tmp.exists()) {
				tmp.delete();
			}
			// The task is removed from the list before its result is posted.
			manager.onTaskEnded(this);
		}
		// This sits outside the try, so a result is posted after success and after either caught
		// exception type.
		deliverResult(success);
	}

	private void deliverProgress(final double progress) {
		if (listener == null) {
			return;
		}
		manager.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					listener.onProgress(url, progress);
				}
			}
		});
	}

	private void deliverResult(final boolean success) {
		if (listener == null) {
			return;
		}
		manager.post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				if (success) {
					listener.onComplete(url, file);
				} else {
					listener.onFailed(url);
				}
			}
		});
	}
}
