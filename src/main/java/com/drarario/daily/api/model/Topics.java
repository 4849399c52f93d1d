package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of topics.
 */
public class Topics extends ArrayList<Topic> {

	/**
	 * Fixed so lists serialized before a change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
