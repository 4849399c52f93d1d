package com.drarario.daily.logic.image.display;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示选项：加载中和加载失败时的占位图，以及是否做内存/磁盘缓存。
 * Built with {@link DisplayOptionsBuilder} (or its alias {@link Builder}); the setter names are
 * the synonyms the screens use.
 */
public class DisplayOptions {

	/** 加载中显示的图片，0为不显示 */
	int loadingRes;
	/** 加载失败（或地址为空）时显示的图片，0为不显示 */
	int failRes;
	boolean cacheInMemory = true;
	boolean cacheOnDisk = true;

	DisplayOptions() {
	}

	/** The universal-image-loader options these stand for. **/
	public DisplayImageOptions toImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageOnFail(failRes)
				.showImageForEmptyUri(failRes)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk)
				.build();
	}

	public static class DisplayOptionsBuilder {

		private final DisplayOptions options = new DisplayOptions();

		public DisplayOptionsBuilder showImageOnLoading(int resId) {
			options.loadingRes = resId;
			return this;
		}

		public DisplayOptionsBuilder loadingImage(int resId) {
			return showImageOnLoading(resId);
		}

		public DisplayOptionsBuilder setLoadingImage(int resId) {
			return showImageOnLoading(resId);
		}

		public DisplayOptionsBuilder showOnLoading(int resId) {
			return showImageOnLoading(resId);
		}

		public DisplayOptionsBuilder placeholder(int resId) {
			return showImageOnLoading(resId);
		}

		public DisplayOptionsBuilder setLoadingResId(int resId) {
			return showImageOnLoading(resId);
		}

		public DisplayOptionsBuilder loadingResId(int resId) {
			return showImageOnLoading(resId);
		}

		public DisplayOptionsBuilder showImageOnFail(int resId) {
			options.failRes = resId;
			return this;
		}

		public DisplayOptionsBuilder failImage(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder failureImage(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder setFailImage(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder errorImage(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder showOnFail(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder setFailResId(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder failResId(int resId) {
			return showImageOnFail(resId);
		}

		public DisplayOptionsBuilder cacheInMemory(boolean cache) {
			options.cacheInMemory = cache;
			return this;
		}

		public DisplayOptionsBuilder cacheOnDisk(boolean cache) {
			options.cacheOnDisk = cache;
			return this;
		}

		public DisplayOptions build() {
			DisplayOptions result = new DisplayOptions();
			result.loadingRes = options.loadingRes;
			result.failRes = options.failRes;
			result.cacheInMemory = options.cacheInMemory;
			result.cacheOnDisk = options.cacheOnDisk;
			return result;
		}
	}

	/** Same builder under the shorter name some screens use. **/
	public static class Builder extends DisplayOptionsBuilder {
	}
}
