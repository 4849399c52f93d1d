package com.drarario.daily.logic.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.image.display.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.Map;
import java.util.WeakHashMap;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

/**
 * 图片显示入口：把DisplayConfig里的地址加载到ImageView。
 * A CubeImageView handed with a cube ImageLoader loads through that loader (its ImageLoadHandler
 * draws the loading/fail images); every other view loads through universal-image-loader with the
 * config's options. The scroll hooks pause loading while a list moves and resume it when the list
 * stops (tag: the list's, for the log).
 */
public class ImageLoader2 {

	private static final String TAG = "ImageLoader2";

	/** Cube loaders used by display(), paused and resumed with the lists. */
	private static final Map<ImageLoader, Boolean> sCubeLoaders = new WeakHashMap<ImageLoader, Boolean>();

	/** What to show and where. Public fields; several names are synonyms used by different screens. */
	public static class DisplayConfig {
		/** 图片来源类型（1：网络地址） */
		public int type;
		public int mode;
		public int displayType;
		public String url;
		/** Same as url; when set it wins. */
		public String imageUrl;
		public ImageView imageView;
		public DisplayOptions options;
		/** Same as options; used when options is null. */
		public DisplayOptions displayOptions;
		/** Requested size in pixels, 0 = the view's size. */
		public int width;
		public int height;
		/** Scale applied to width/height, 0 = 1. */
		public float scaleRatio;
		public ImageLoader imageLoader;
		/** Who asked, for the log. */
		public String caller;
		public String tag;

		int loadingRes;
		int failRes;

		public DisplayConfig() {
		}

		/** mode, plus the images shown while loading and on failure when no options are given. */
		public DisplayConfig(int mode, int loadingRes, int failRes) {
			this.mode = mode;
			this.loadingRes = loadingRes;
			this.failRes = failRes;
		}
	}

	public static void display(Context context, DisplayConfig config) {
		ImageView imageView = config.imageView;
		if (imageView == null) {
			return;
		}
		String url = config.imageUrl != null ? config.imageUrl : config.url;
		if (TextUtils.isEmpty(url)) {
			Logger.d(TAG, "empty url from " + (config.tag != null ? config.tag : config.caller));
		}
		float ratio = config.scaleRatio > 0 ? config.scaleRatio : 1f;
		int width = (int) (config.width * ratio);
		int height = (int) (config.height * ratio);

		if (config.imageLoader != null && imageView instanceof CubeImageView) {
			synchronized (sCubeLoaders) {
				sCubeLoaders.put(config.imageLoader, Boolean.TRUE);
			}
			CubeImageView cubeImageView = (CubeImageView) imageView;
			if (width > 0 && height > 0) {
				cubeImageView.loadImage(config.imageLoader, url, width, height);
			} else {
				cubeImageView.loadImage(config.imageLoader, url);
			}
			return;
		}

		DisplayOptions options = config.options != null ? config.options : config.displayOptions;
		DisplayImageOptions imageOptions;
		if (options != null) {
			imageOptions = options.toImageOptions();
		} else {
			imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(config.loadingRes)
					.showImageOnFail(config.failRes).showImageForEmptyUri(config.failRes)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url,
				new ImageViewAware(imageView), imageOptions, size, null, null);
	}

	public static void displayImage(Context context, DisplayConfig config) {
		display(context, config);
	}

	// ----- 列表滚动时暂停/恢复加载 -----

	public static void resume(Context context, String tag) {
		Logger.d(TAG, "resume " + tag);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
		synchronized (sCubeLoaders) {
			for (ImageLoader loader : sCubeLoaders.keySet()) {
				loader.resumeWork();
			}
		}
	}

	public static void pause(Context context, String tag) {
		Logger.d(TAG, "pause " + tag);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
		synchronized (sCubeLoaders) {
			for (ImageLoader loader : sCubeLoaders.keySet()) {
				loader.pauseWork();
			}
		}
	}

	/** Pauses and drops the queued loads; the list binds its rows again when it stops. */
	public static void stopRequests(Context context, String tag) {
		pause(context, tag);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
	}

	public static void pauseWhileSettling(Context context, String tag) {
		pause(context, tag);
	}

	public static void onScrollIdle(Context context, String tag) {
		resume(context, tag);
	}

	public static void onTouchScroll(Context context, String tag) {
		pause(context, tag);
	}

	public static void onFling(Context context, String tag) {
		pause(context, tag);
	}

	public static void resumeLoad(Context context, String tag) {
		resume(context, tag);
	}

	public static void pauseLoad(Context context, String tag) {
		pause(context, tag);
	}

	public static void pauseLoadForFling(Context context, String tag) {
		pause(context, tag);
	}

	public static void onScrollTouch(Context context, String tag) {
		pause(context, tag);
	}

	public static void onScrollFling(Context context, String tag) {
		pause(context, tag);
	}

	public static void resumeRequests(Context context, String tag) {
		resume(context, tag);
	}

	public static void pauseRequests(Context context, String tag) {
		pause(context, tag);
	}

	public static void pauseOnFling(Context context, String tag) {
		pause(context, tag);
	}

	public static void resumeLoading(Context context, String tag) {
		resume(context, tag);
	}

	public static void pauseOnDragging(Context context, String tag) {
		pause(context, tag);
	}

	public static void pauseOnSettling(Context context, String tag) {
		pause(context, tag);
	}
}
