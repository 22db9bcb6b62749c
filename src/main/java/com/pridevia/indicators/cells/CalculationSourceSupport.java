package com.pridevia.indicators.cells;

import com.pridevia.charting.api.CalculationSource;

/**
 * Interface to allow to change calculation source in real time.
 */
public interface CalculationSourceSupport {
	/**
	 * Changes calculation source.
	 * @param source non-null CalculationSource object
	 */
	void setCalculationSource(CalculationSource source);
}
