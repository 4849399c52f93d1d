package com.drarario.daily.ui.home;

/**
 * Event telling the subscribers that a request failed.
 */
public class ErrorEvent {

	/**
	 * Delivered to every subscriber method whose single parameter accepts an ErrorEvent. May be
	 * null.
	 */
	public String message;
}
