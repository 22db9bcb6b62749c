/*
 * Price-only variant of the range tool: after the parent constructor builds styles, isDateRange is
 * cleared so only price edges, arrow and percentage text are drawn.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.others;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

public class PriceRange extends DateAndPriceRange {
	private static final long serialVersionUID = 1L;

	public PriceRange(String symbol, int graphId) {
		super(symbol, graphId);
		this.type = ToolType.DateRange;
		this.name = "Price Range";
		this.isDateRange = false;
		this.isPriceRange = true;

		this.requiredPoints = 2;
	}

}
