package com.drarario.daily.api.model;

/**
 * 帖子的计数：评论数、喜欢数、是否已喜欢。
 */
public class PostMeta {

	public long id;
	public int commentCnt;
	public int likeCnt;
	/**
	 * Only 1 means liked; any other value means not liked.
	 */
	public int liked;
}
