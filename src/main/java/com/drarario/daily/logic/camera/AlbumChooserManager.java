/*
 * Process-wide link between the camera and album screens and the pages that opened them. The
 * opener stores a Configuration before the camera starts and registers a PublishListener, and the
 * notify methods then pass choose, publish-request and publish-finished events to every registered
 * listener. release drops both the listeners and the configuration.
 */
package com.drarario.daily.logic.camera;

import com.drarario.daily.ui.camera.Configuration;

import java.util.ArrayList;

/**
 * 相册/相机与发起拍照的页面（首页、活动）之间的桥：保存本次拍照的配置，通知选图和发布的进度。
 */
public class AlbumChooserManager {

	private static AlbumChooserManager instance;

	public static interface PublishListener {
		void onImageChooseFinished(String jsonCallback);

		void onPublishRequest(String jsonCallback, Configuration configuration);

		void onPublishFinished(String jsonCallback, Configuration configuration);
	}

	/**
	 * Listeners are held strongly, so one stays reachable until removeListener or release;
	 * addListener refuses null and duplicates.
	 */
	private ArrayList<PublishListener> listeners = new ArrayList<PublishListener>();
	private Configuration configuration;

	private AlbumChooserManager() {
	}

	public static synchronized AlbumChooserManager getInstance() {
		if (instance == null) {
			instance = new AlbumChooserManager();
		}
		return instance;
	}

	/**
	 * 本次拍照的配置，打开相机前设置（它不放在 Intent 里）
	 */
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public void addListener(PublishListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(PublishListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * 图片已选好；此时还没有回调用的 JSON，传 null。
	 */
	public void notifyImageChooseFinished() {
		// Looping over a copy lets a listener remove itself, or add another, during the callback
		// without a ConcurrentModificationException.
		for (PublishListener listener : new ArrayList<PublishListener>(listeners)) {
			listener.onImageChooseFinished(null);
		}
	}

	/**
	 * 开始发布 path 处的图片
	 */
	public void notifyPublishRequest(String path, Configuration configuration) {
		// The path reaches listeners through their jsonCallback parameter.
		for (PublishListener listener : new ArrayList<PublishListener>(listeners)) {
			listener.onPublishRequest(path, configuration);
		}
	}

	/**
	 * path 处的图片发布结束（成功或失败）
	 */
	public void notifyPublishFinished(String path, Configuration configuration) {
		for (PublishListener listener : new ArrayList<PublishListener>(listeners)) {
			listener.onPublishFinished(path, configuration);
		}
	}

	/**
	 * 退出应用时释放
	 */
	public void release() {
		listeners.clear();
		configuration = null;
	}
}
