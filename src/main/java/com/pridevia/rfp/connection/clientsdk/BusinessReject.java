/*
 * An MDRequestReject tagged with the BUSINESS_REJECT type, passing the request id and text
 * straight to the parent constructor.
 */
package com.pridevia.rfp.connection.clientsdk;

public class BusinessReject extends MDRequestReject {
	
	private static final long serialVersionUID = 8303190908314539310L;

	public BusinessReject(String mdReqId, String text) {
		super(DataObjectType.BUSINESS_REJECT, mdReqId, text);
	}
}
