package com.drarario.daily.ui.danmaku.model;

/**
 * One danmaku bubble: a comment's text with its author.
 */
public class DanmakuBean {

	/**
	 * Plain holder filled field by field. An unset field stays 0 or null.
	 */
	public long id;

	public String content;

	public String avatar;

	public long userId;

	public String authorName;
}
