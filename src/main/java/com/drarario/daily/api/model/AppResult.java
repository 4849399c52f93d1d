package com.drarario.daily.api.model;

/**
 * Update check response; app is null when there is no newer version.
 */
public class AppResult {

	/**
	 * Gson leaves it null when the key is absent.
	 */
	public AppInfo app;
}
