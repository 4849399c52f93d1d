package com.drarario.daily.api.model;

/**
 * Response holding one user.
 */
public class UserResult {

	/**
	 * Stays null unless set; check before use.
	 */
	public User user;
}
