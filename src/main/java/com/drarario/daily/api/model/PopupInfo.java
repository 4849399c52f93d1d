package com.drarario.daily.api.model;

/**
 * 服务端随响应下发的弹窗消息（响应里的 "popup"）。
 */
public class PopupInfo {

	/**
	 * Stays null unless set; check before showing it.
	 */
	public String content;
}
