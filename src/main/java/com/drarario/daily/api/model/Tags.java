package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of tags.
 */
public class Tags extends ArrayList<Tag> {

	/**
	 * Fixed so lists serialized before a change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
