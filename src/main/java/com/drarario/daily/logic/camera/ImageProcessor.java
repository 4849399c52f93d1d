/*
 * Singleton that holds the bitmap being edited, its original and a rotate flag, and works out the
 * edit screen's layout sizes. The edit area is a square as wide as the screen. The toolbar below
 * it gets the height left after that square and the title bar, but never less than its minimum.
 */
package com.drarario.daily.logic.camera;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.dialog.DisplayUtils;
import com.drarario.daily.dialog.Logger;

/**
 * 照片编辑的状态：正在编辑的图片、原图和是否需要旋转；编辑区为屏幕宽的正方形，其下为工具栏。
 */
public class ImageProcessor {

	private static final String TAG = ImageProcessor.class.getSimpleName();

	/** 编辑区上方标题栏的高度 */
	private static final int TITLE_BAR_DP = 48;
	/** 工具栏的最小高度 */
	private static final int MIN_BOTTOM_DP = 60;

	private static ImageProcessor instance;

	private Bitmap bitmap;
	private Bitmap originBitmap;
	private boolean shouldRotate = false;

	private ImageProcessor() {
	}

	public static synchronized ImageProcessor getInstance() {
		if (instance == null) {
			instance = new ImageProcessor();
		}
		return instance;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * This also replaces the working bitmap, so setting a new original restarts the edit from it.
	 */
	public void setOriginBitmap(Bitmap bitmap) {
		this.originBitmap = bitmap;
		this.bitmap = bitmap;
	}

	public Bitmap getOriginBitmap() {
		return originBitmap;
	}

	/**
	 * @param caller
	 *            调用处，只用于日志
	 */
	public void setShouldRotate(String caller, boolean shouldRotate) {
		Logger.debug(TAG, caller + " -> shouldRotate = " + shouldRotate);
		this.shouldRotate = shouldRotate;
	}

	public int getProcessorWidth() {
		return DisplayUtils.getScreenWidth();
	}

	public int getProcessorHeight() {
		return getProcessorWidth();
	}

	/**
	 * 编辑区下方工具栏的高度
	 */
	public int getBottomHeight() {
		DisplayMetrics metrics = AppContextHolder.getAppContext().getResources().getDisplayMetrics();
		// Example: on a 1080x1920 screen where 48 dp is 144 px, the result is 1920 - 1080 - 144 =
		// 696.
		int height = metrics.heightPixels - getProcessorHeight() - DisplayUtils.dpToPx(TITLE_BAR_DP);
		// On a screen too short for the square, the difference is small or negative, and the 60 dp
		// minimum is used instead.
		return Math.max(height, DisplayUtils.dpToPx(MIN_BOTTOM_DP));
	}

	/**
	 * Only the references are dropped; the bitmaps are not recycled here.
	 */
	public void reset() {
		bitmap = null;
		originBitmap = null;
		shouldRotate = false;
	}

	/**
	 * Sizes are computed again on each call, so the text shows the current display metrics.
	 */
	public String getConfigString() {
		return "ImageProcessor{width=" + getProcessorWidth() + ", height=" + getProcessorHeight()
				+ ", bottomHeight=" + getBottomHeight() + ", shouldRotate=" + shouldRotate
				+ ", bitmap=" + describe(bitmap) + ", originBitmap=" + describe(originBitmap) + "}";
	}

	private static String describe(Bitmap b) {
		return b == null ? "null" : b.getWidth() + "x" + b.getHeight();
	}
}
