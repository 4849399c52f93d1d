package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * 用户。token 是登录后的会话凭证，following 表示当前用户是否已关注他。
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String displayName;
	public String avatar;
	/**
	 * An Integer, so it is null when no level was set.
	 */
	public Integer level;
	public int exp;
	public int rexp;
	public int fansCnt;
	public int followCnt;
	public int following;
	public int registered;
	public int postCnt;
	public int likeCnt;
	public int followUserCnt;
	public int followTagCnt;
	public String token;
	public String s;

	public boolean isFollowing() {
		// Only 1 counts as following; isFollowed is the same check.
		return following == 1;
	}

	public boolean isFollowed() {
		return isFollowing();
	}

	public boolean isValid() {
		// A user with an id of 0 or less is treated as invalid.
		return id > 0;
	}

	public boolean canExchange() {
		// Exchange needs a positive rexp.
		return rexp > 0;
	}
}
