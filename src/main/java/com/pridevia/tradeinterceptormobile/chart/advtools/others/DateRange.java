/*
 * Date-only variant of the range tool: after the parent constructor builds styles, isPriceRange is
 * cleared so only date edges, arrow and text are drawn.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.others;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

public class DateRange extends DateAndPriceRange {
    private static final long serialVersionUID = 1L;

    public DateRange(String symbol, int graphId) {
        super(symbol, graphId);
        this.type = ToolType.DateRange;
        this.name = "Date Range";
        this.isDateRange = true;
        this.isPriceRange = false;

        this.requiredPoints = 2;

    }

}
