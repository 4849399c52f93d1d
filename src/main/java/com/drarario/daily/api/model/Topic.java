package com.drarario.daily.api.model;

/**
 * 话题（与标签同一个 id）。
 */
public class Topic {

	public long id;
	public String name;
	public String cover;
	public int followCnt;
	/**
	 * Only 1 means followed; isFollowing treats any other value as not.
	 */
	public int following;

	public boolean isFollowing() {
		return following == 1;
	}
}
