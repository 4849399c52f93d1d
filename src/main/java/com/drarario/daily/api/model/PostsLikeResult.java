package com.drarario.daily.api.model;

/**
 * Response holding a page of the posts a user liked.
 */
public class PostsLikeResult {

	/**
	 * Stays null unless set; check before reading the page.
	 */
	public Posts posts;
}
