/*
 * Gson fills data with a list of banners, each with image, title and url, and one Size shared by
 * all of them.
 */
package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * 轮播图：图片列表和显示尺寸。
 */
public class BannersResult {

	public BannerData data;

	public static class BannerData {
		public ArrayList<Banner> banners;
		public Size size;
	}

	public static class Banner {
		public String image;
		public String title;
		public String url;
	}

	public static class Size {
		public int width;
		public int height;
	}
}
