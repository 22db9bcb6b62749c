/*
 * IOException subtype whose three constructors feed the parent message, with the cause-taking form
 * merging the cause's text into the message instead of chaining it.
 */
package com.pridevia.rfp.connection.http.hosts;

import java.io.IOException;

public class ConfigParserException extends IOException {
	private static final long serialVersionUID = 5335383847078510153L;
	
	public ConfigParserException() {
		super();
	}
	
	public ConfigParserException(String message) {
		super(message);
	}
	
	public ConfigParserException(String message, Throwable cause) {
		// Message and cause text are joined with no separator, getCause() stays null, and a null
		// cause throws NullPointerException.
		super(message + cause.getMessage());
	}
}
