/*
 * Message record whose type stays a raw string, with nested User and Post objects.
 */
package com.drarario.daily.api.model;

/**
 * 一条消息（评论、关注、喜欢、系统消息）。
 */
public class Message {

	public long id;
	public String type;
	public User user;
	public String content;
	public String createTime;
	public Post post;
}
