package com.pridevia.server.trading.model;

import com.pridevia.server.trading.ClosureTermsImpl;

/**
 * Closure terms of a position that the closing screen fills in: how much of it to close.
 */
public class ClosureTermsEntity extends ClosureTermsImpl {
	private static final long serialVersionUID = 1L;

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	@Override
	public ClosureTermsEntity clone() {
		return (ClosureTermsEntity) super.clone();
	}
}
