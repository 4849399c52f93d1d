package com.drarario.daily.api.model;

/**
 * Response holding a page of topics.
 */
public class TopicsResult {

	/**
	 * Stays null unless set; check before iterating.
	 */
	public Topics topics;
}
