package com.pridevia.rfp.connection.clientsdk;

/**
 * Data object carrying an error reason.
 */
public class ErrorMessage extends DataObject {
	private static final long serialVersionUID = 1L;
	
	private String reason;
	
	public ErrorMessage() {
		this(DataObjectType.RESERVED_INTERNAL);
	}
	
	/**
	 * Lets subclasses reuse the reason field under their own type; the public constructor uses
	 * RESERVED_INTERNAL.
	 */
	protected ErrorMessage(final DataObjectType dataObjectType) {
		super(dataObjectType);
	}
	
	public String getReason() {
		return reason;
	}
	
	/**
	 * Sets the reason for the error.
	 *
	 */
	public void setReason(String reason) {
		assertConfigurable();
		this.reason = reason;
	}	
}
