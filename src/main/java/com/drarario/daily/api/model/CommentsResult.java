package com.drarario.daily.api.model;

/**
 * Response holding a page of comments.
 */
public class CommentsResult {

	/**
	 * Null when the response has no comments key.
	 */
	public Comments comments;
}
