/*
 * Plain fields filled by Gson; date stays an unparsed string.
 */
package com.drarario.daily.api.model;

/**
 * 一条评论（也用作弹幕）。
 */
public class Comment {

	public long id;
	public long userId;
	public String authorName;
	public String authorAtatar;
	public String content;
	public String date;
}
