/*
 * IOException subtype with no fields beyond its serial id, whose cause-taking constructor copies
 * the cause's message into its own instead of chaining it.
 */
package com.pridevia.rfp.connection.http.hosts;

import java.io.IOException;

public class ServerUnavailableException extends IOException {
	private static final long serialVersionUID = 5335383847078510153L;
	
	public ServerUnavailableException() {
		super();
	}
	
	public ServerUnavailableException(String message) {
		super(message);
	}
	
	public ServerUnavailableException(String message, Throwable cause) {
		// No separator is inserted between the two texts, getCause() stays null, and a null cause
		// throws NullPointerException.
		super(message + cause.getMessage());
	}
}
