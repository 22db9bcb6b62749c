package com.pridevia.rfp.connection.clientsdk;

/**
 * Marks the end of a data transmission.
 */
public class EOF extends DataObject {
	/**
	 * No fields: the class itself marks the end of a transmission.
	 */
	private static final long serialVersionUID = 0;
}
