/*
 * Unchecked exception with a no-message and a message constructor, so callers need not declare it.
 */
package com.pridevia.tradeinterceptormobile.utils;

public class ViewNotCreatedException extends RuntimeException {

	private static final long serialVersionUID = -8398174625071970427L;

	public ViewNotCreatedException() {
	}

	public ViewNotCreatedException(String string) {
		super(string);
	}
}
