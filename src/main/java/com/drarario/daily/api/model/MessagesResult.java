package com.drarario.daily.api.model;

/**
 * Response holding a page of messages.
 */
public class MessagesResult {

	/**
	 * The messages are nested under data in the response.
	 */
	public Data data;

	public static class Data {
		public Messages messages;
	}
}
