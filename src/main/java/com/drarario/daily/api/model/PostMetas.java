package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of post metas.
 */
public class PostMetas extends ArrayList<PostMeta> {

	/**
	 * Fixed so lists serialized before a change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
