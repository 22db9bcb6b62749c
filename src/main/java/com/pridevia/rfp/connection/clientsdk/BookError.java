package com.pridevia.rfp.connection.clientsdk;

/**
 * The server could not give the order book of the instrument code; error tells why.
 */
public class BookError extends DataObject {
	private static final long serialVersionUID = 1L;

	private String code;
	private String error;

	public BookError() {
		super(DataObjectType.BOOK_ERROR);
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		assertConfigurable();
		this.code = code;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		assertConfigurable();
		this.error = error;
	}
}
