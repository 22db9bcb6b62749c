/*
 * A condition side with a fixed number and no request; value stays NaN until setValue is called.
 */
package com.pridevia.rfp.alarms.model.terms;

/**
 * A fixed value; it reads no request.
 */
public class ConstantTerm extends Term {
	private static final long serialVersionUID = 1L;

	private double value = Double.NaN;

	public ConstantTerm() {
		super(TermType.CONSTANT);
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
