package com.drarario.daily.api.model;

/**
 * Response holding one post.
 */
public class PostResult {

	/**
	 * Stays null unless set; check before use.
	 */
	public Post post;
}
