package com.pridevia.rfp.alarms.model.terms;

import com.pridevia.charting.api.CalculationSource;

/**
 * The price of the request, taken at the calculation source (close, open...) of its bars.
 */
public class PriceTerm extends Term {
	private static final long serialVersionUID = 1L;

	private CalculationSource calculationSource;

	public PriceTerm() {
		super(TermType.PRICE);
	}

	public CalculationSource getCalculationSource() {
		return calculationSource;
	}

	public void setCalculationSource(CalculationSource calculationSource) {
		this.calculationSource = calculationSource;
	}
}
