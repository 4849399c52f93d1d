/*
 * ApiClient.getMessageStat maps the response body directly onto these two fields.
 */
package com.drarario.daily.api.model;

/**
 * 未读消息统计：条数和最新一条消息的用户头像。
 */
public class MessageStat {

	public int count;
	public String userAvatar;
}
