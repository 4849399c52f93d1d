package com.drarario.daily.api.model;

/**
 * 七牛上传凭证。
 */
public class QiniuTokenResult {

	/**
	 * Stays null unless set; check token before reading value.
	 */
	public Token token;

	public static class Token {
		public String value;
	}
}
