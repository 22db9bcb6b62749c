/*
 * Checked exception for unparseable message text, with optional detail text.
 */
package com.pridevia.rfp.message;

public class InvalidMessage extends Exception
{

	public InvalidMessage() {
		super();
	}

	public InvalidMessage(String message) {
		super(message);
	}

}
