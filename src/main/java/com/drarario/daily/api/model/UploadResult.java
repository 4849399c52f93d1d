package com.drarario.daily.api.model;

/**
 * 上传图片的结果：图片地址。
 */
public class UploadResult {

	/**
	 * Stays null unless set; check before using the url.
	 */
	public String url;
}
