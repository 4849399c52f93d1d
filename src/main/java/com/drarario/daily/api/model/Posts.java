package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of posts.
 */
public class Posts extends ArrayList<Post> {

	/**
	 * Fixed so lists serialized before a change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
