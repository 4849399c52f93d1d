package com.drarario.daily.api.model;

/**
 * Response holding one topic.
 */
public class TopicResult {

	/**
	 * Stays null unless set; check before use.
	 */
	public Topic topic;
}
