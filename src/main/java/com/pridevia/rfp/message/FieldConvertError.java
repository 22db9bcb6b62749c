/*
 * Checked exception that carries only a message text.
 */
package com.pridevia.rfp.message;

public class FieldConvertError extends Exception {
	public FieldConvertError(String message) {
		super(message);
	}
}
