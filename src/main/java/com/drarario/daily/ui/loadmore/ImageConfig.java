package com.drarario.daily.ui.loadmore;

import in.srain.cube.image.g;
import in.srain.cube.image.h;
import in.srain.cube.util.f;

public class ImageConfig {

	private static final String[] IMAGE_SIZE_NAMES = new String[] {
        "small_180", "big_360", "big"
    };
	public static final h SIZE_SET = new h(IMAGE_SIZE_NAMES);

	public static final g BIG_360_SIZE = SIZE_SET.a("big_360");
	public static final g BIG_SIZE = SIZE_SET.a("big");
	public static final g SMALL_180_SIZE = SIZE_SET.a("small_180");

	/**
	 * Integer division: if f.a is 720 and f.a(34.0F) is 68, then (720 - 68) / 2 = 326.
	 */
	public static final int GRID_ITEM_WIDTH = (f.a - f.a(34.0F)) / 2;
	public static final int CONTENT_WIDTH = f.a - f.a(20.0F);

}
