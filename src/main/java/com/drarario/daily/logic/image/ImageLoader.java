package com.drarario.daily.logic.image;

import android.content.Context;
import android.widget.ImageView;

import com.drarario.daily.logic.image.display.DisplayOptions;

/**
 * 图片显示入口（用target字段的旧写法），交给ImageLoader2处理。
 */
public class ImageLoader {

	public static class DisplayConfig {
		public int type;
		public String url;
		public ImageView target;
		public DisplayOptions options;
	}

	public static void display(Context context, DisplayConfig config) {
		ImageLoader2.DisplayConfig displayConfig = new ImageLoader2.DisplayConfig();
		displayConfig.type = config.type;
		displayConfig.url = config.url;
		displayConfig.imageView = config.target;
		displayConfig.options = config.options;
		ImageLoader2.display(context, displayConfig);
	}
}
