package com.drarario.daily.api.model;

/**
 * Result of a write request (like, follow, share ...).
 */
public class BooleanResult {

	/**
	 * False when the key is missing, which is Gson's default for boolean.
	 */
	public boolean success;

	public boolean isSuccess() {
		return success;
	}
}
