/*
 * Each of the three factory methods returns a newly built DisplayImageOptions with identical
 * settings, so callers can use any of them.
 */
package com.drarario.daily.ui.home;

import com.drarario.daily.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * universal-image-loader的默认图片显示选项：缓存到内存和磁盘，加载中和失败时显示默认图。
 */
public class DisplayOptionsFactory {

	public static DisplayImageOptions defaultOptions() {
		// One drawable serves as the image while loading, after a failure and for an empty URI.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_loading_post)
				.showImageOnFail(R.drawable.ic_loading_post)
				.showImageForEmptyUri(R.drawable.ic_loading_post)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	public static DisplayImageOptions getDefaultOptions() {
		return defaultOptions();
	}

	public static DisplayImageOptions create() {
		return defaultOptions();
	}
}
