/*
 * Shared image sizing values: three named reuse sizes registered in one ImageReuseInfoManger, and
 * pixel widths worked out from the screen width when the class first loads.
 */
package com.drarario.daily.ui.loadmore;

import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;
import in.srain.cube.util.LocalDisplay;

public class ImageConfig {

	private static final String[] IMAGE_SIZE_NAMES = new String[] {
        "small_180", "big_360", "big"
    };
	public static final ImageReuseInfoManger SIZE_SET = new ImageReuseInfoManger(IMAGE_SIZE_NAMES);

	public static final ImageReuseInfo BIG_360_SIZE = SIZE_SET.create("big_360");
	public static final ImageReuseInfo BIG_SIZE = SIZE_SET.create("big");
	public static final ImageReuseInfo SMALL_180_SIZE = SIZE_SET.create("small_180");

	/**
	 * Two columns after 34 dp of total margin; for example, on a 1080 px screen at density 3 this
	 * is (1080 - 102) / 2 = 489 px.
	 */
	public static final int GRID_ITEM_WIDTH = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(34.0F)) / 2;
	public static final int CONTENT_WIDTH = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(20.0F);

}
