package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of mixed items.
 */
public class Objects extends ArrayList<Object> {

	/**
	 * The elements are untyped; callers must check each item's type before casting.
	 */
	private static final long serialVersionUID = 1L;
}
