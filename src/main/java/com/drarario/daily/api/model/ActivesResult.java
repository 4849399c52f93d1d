package com.drarario.daily.api.model;

import java.util.List;

/**
 * Response holding a page of actives.
 */
public class ActivesResult {

	/**
	 * Null when the response has no actives key.
	 */
	public List<Active> actives;
}
