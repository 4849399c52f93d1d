package com.drarario.daily.logic.image;

import android.content.Context;
import android.widget.ImageView;

import com.drarario.daily.logic.image.display.DisplayOptions;

/**
 * 图片显示入口，交给ImageLoader2处理。
 */
public class ImageManager {

	public static class DisplayConfig {
		public int type;
		public String url;
		public ImageView imageView;
		public DisplayOptions options;
	}

	public static void displayImage(Context context, DisplayConfig config) {
		ImageLoader2.DisplayConfig displayConfig = new ImageLoader2.DisplayConfig();
		displayConfig.type = config.type;
		displayConfig.url = config.url;
		displayConfig.imageView = config.imageView;
		displayConfig.options = config.options;
		ImageLoader2.display(context, displayConfig);
	}
}
