/*
 * Gson fills data with a tab tag, a visibility flag read through isVisible, and the extra app's
 * image and link URLs.
 */
package com.drarario.daily.api.model;

/**
 * 渠道配置：额外应用入口的图标和链接。
 */
public class BranchAppConfigRequestResult {

	public Data data;

	public static class Data {
		public String tabTag;
		public boolean visible;
		public ExtraApp extraApp;

		public boolean isVisible() {
			return visible;
		}
	}

	public static class ExtraApp {
		public String imageUrl;
		public String linkUrl;
	}
}
