/*
 * Checked exception whose message text is the only data it carries.
 */
package com.solnovel.app.login;

/**
 * A failed input check; its message is the text the screen shows.
 */
public class AppException extends Exception {
	public AppException(String message) {
		super(message);
	}
}
