/*
 * Wraps one currency code in a DataObject of the reserved external type; it can be set only while
 * assertConfigurable allows, and toString gives the bare code, or null when unset.
 */
package com.pridevia.rfp.connection.clientsdk;

/**
 * A currency that a news article concerns.
 */
public class NewsCurrency extends DataObject {
	private static final long serialVersionUID = 1L;

	private String currency;

	public NewsCurrency() {
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		assertConfigurable();
		this.currency = currency;
	}

	@Override
	public String toString() {
		return currency;
	}
}
