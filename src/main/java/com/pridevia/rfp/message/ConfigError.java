package com.pridevia.rfp.message;

/**
 * Thrown when a message configuration, such as a data dictionary, cannot be had.
 */
public class ConfigError extends Exception {
	public ConfigError(String message) {
		super(message);
	}
}
