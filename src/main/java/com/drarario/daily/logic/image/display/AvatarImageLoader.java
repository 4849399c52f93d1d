package com.drarario.daily.logic.image.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.drarario.daily.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * 头像加载：显示到ImageView，或同步取得Bitmap（universal-image-loader，带内存和磁盘缓存）。
 */
public class AvatarImageLoader {

	private static final DisplayOptions AVATAR_OPTIONS = new DisplayOptions.DisplayOptionsBuilder()
			.showImageOnLoading(R.drawable.avatar_default_76).showImageOnFail(R.drawable.avatar_default_76).build();

	public static void displayAvatar(String url, ImageView imageView) {
		displayImage(url, imageView, AVATAR_OPTIONS);
	}

	public static void display(String url, ImageView imageView) {
		displayImage(url, imageView, AVATAR_OPTIONS);
	}

	public static void displayImage(String url, ImageView imageView, DisplayOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView,
				(options != null ? options : AVATAR_OPTIONS).toImageOptions());
	}

	/**
	 * Loads the image synchronously (call it off the main thread). The bitmap is the caller's own,
	 * not the one in the memory cache, so the caller may recycle it. null if it could not load.
	 */
	public static Bitmap loadBitmap(String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
		return ImageLoader.getInstance().loadImageSync(url, options);
	}

	/** The avatar already loaded once (memory or file cache), or null; does no network. **/
	public static Bitmap getAvatarBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		ImageLoader loader = ImageLoader.getInstance();
		List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
		for (Bitmap bitmap : cached) {
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
		}
		File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
		return file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/** 释放内存里的图片 */
	public static void clear() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	/** 清理内存和文件缓存 */
	public static void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
