package com.drarario.daily.api.model;

/**
 * Response holding a page of users.
 */
public class UsersResult {

	/**
	 * Stays null unless set; check before iterating.
	 */
	public Users users;
}
