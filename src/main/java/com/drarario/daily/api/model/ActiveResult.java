package com.drarario.daily.api.model;

/**
 * Response holding one active.
 */
public class ActiveResult {

	/**
	 * Null when the response has no active key.
	 */
	public Active active;
}
