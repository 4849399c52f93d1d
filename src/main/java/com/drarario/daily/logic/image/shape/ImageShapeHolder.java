package com.drarario.daily.logic.image.shape;

import android.content.Context;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.R;
import com.drarario.daily.logic.image.ImageLoader2;

import java.util.HashMap;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.iface.ImageLoadHandler;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

/**
 * 保存cube图片加载器使用的图片样式（按名称），每个名称对应一个ImageLoadHandler，
 * 决定加载中和加载失败时显示的图片。也负责cube图片缓存的清理。
 */
public class ImageShapeHolder {

	/** 帖子列表条目的图片样式 */
	private static final String SHAPE_POST_ITEM = "createpostitemshape";

	private static final HashMap<String, ImageLoadHandler> sShapes = new HashMap<String, ImageLoadHandler>();

	/** Creates the shapes the lists use; called once from the application. **/
	public static void init() {
		get(SHAPE_POST_ITEM);
	}

	/** Drops the shapes; they are created again on the next get. **/
	public static synchronized void release() {
		sShapes.clear();
	}

	/** The load handler of the named shape, for ImageLoader.setImageLoadHandler. **/
	public static synchronized ImageLoadHandler get(String name) {
		ImageLoadHandler handler = sShapes.get(name);
		if (handler == null) {
			handler = createHandler(name);
			sShapes.put(name, handler);
		}
		return handler;
	}

	public static ImageLoadHandler getShape(String name) {
		return get(name);
	}

	public static ImageLoadHandler create(String name) {
		return get(name);
	}

	/** A cube image loader bound to the life cycle of the container (a CubeFragment or activity). **/
	public static ImageLoader create(Context context, Object container) {
		return ImageLoaderFactory.create(context).tryToAttachToContainer(container);
	}

	/** Loads url into the view through the given cube loader. **/
	public static void display(String url, CubeImageView imageView, ImageLoader imageLoader) {
		display(url, imageView, 0, 0, imageLoader);
	}

	/** Loads url into the view at the given size (0 = the view's own size). **/
	public static void display(String url, CubeImageView imageView, int width, int height, ImageLoader imageLoader) {
		ImageLoader2.DisplayConfig config = new ImageLoader2.DisplayConfig();
		config.url = url;
		config.imageView = imageView;
		config.width = width;
		config.height = height;
		config.imageLoader = imageLoader;
		ImageLoader2.display(imageView.getContext(), config);
	}

	/** 清理cube图片的内存缓存 */
	public static void clearCache() {
		ImageLoaderFactory.getDefaultImageProvider(AppContextHolder.getAppContext()).clearMemoryCache();
	}

	/** 清理cube图片的文件缓存 */
	public static void clearFileCache() {
		ImageLoaderFactory.getDefaultImageProvider(AppContextHolder.getAppContext()).clearDiskCache();
	}

	private static ImageLoadHandler createHandler(String name) {
		DefaultImageLoadHandler handler = new DefaultImageLoadHandler(AppContextHolder.getAppContext());
		if (SHAPE_POST_ITEM.equals(name)) {
			handler.setLoadingResources(R.drawable.ic_loading_post);
			handler.setErrorResources(R.drawable.ic_loading_post);
		}
		return handler;
	}
}
