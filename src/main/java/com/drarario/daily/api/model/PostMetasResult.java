package com.drarario.daily.api.model;

/**
 * Response holding the metas of the requested posts.
 */
public class PostMetasResult {

	/**
	 * Stays null unless set; check before reading the metas.
	 */
	public PostMetas postMetas;
}
