/*
 * Serializable record of an active, holding its numeric id and title.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * 活动：一次征稿活动，帖子可以属于它。
 */
public class Active implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String title;
}
