package com.pridevia.mng;

/**
 * Thrown by an executor when the parameters of a command are missing or wrong.
 */
public class CommandParameterException extends Exception {
	public CommandParameterException(String message) {
		super(message);
	}
}
