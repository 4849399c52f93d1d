package com.drarario.daily.api.model;

import java.util.ArrayList;

/**
 * A list of users.
 */
public class Users extends ArrayList<User> {

	/**
	 * Fixed so lists serialized before a change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
