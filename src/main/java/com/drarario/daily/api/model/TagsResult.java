package com.drarario.daily.api.model;

/**
 * Response holding the home columns.
 */
public class TagsResult {

	/**
	 * Stays null unless set; check before iterating.
	 */
	public Tags tags;
}
