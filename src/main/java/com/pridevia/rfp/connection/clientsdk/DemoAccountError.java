/*
 * Carries the reason for an account error. setReason calls assertConfigurable before it stores the
 * reason.
 */
package com.pridevia.rfp.connection.clientsdk;

public class DemoAccountError extends DataObject {

	private static final long serialVersionUID = 1L;
	
	private String reason;
	
	public DemoAccountError() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		assertConfigurable();
		this.reason = reason;
	}		
}
