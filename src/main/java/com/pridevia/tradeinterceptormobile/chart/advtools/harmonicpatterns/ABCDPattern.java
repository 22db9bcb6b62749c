package com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

/**
 * Four-point A-B-C-D pattern: swings AB, BC and CD, with AC and BD drawn thin. The ratios shown are BC/AB and CD/BC.
 */
public class ABCDPattern extends ConnectedPointsPattern {
    private static final long serialVersionUID = 1L;

    private static final String[] POINT_SYMBOLS = {"A", "B", "C", "D"};

    public ABCDPattern(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.ABCDPattern;
        name = "ABCD Pattern";
        requiredPoints = 4;
        connect(1, 0, true);
        connect(2, 1, true);
        connect(3, 2, true);
        connect(2, 0, false);
        connect(3, 1, false);
        addRatio(0, 1, 2);
        addRatio(1, 2, 3);
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public String getPointSymbolAt(int index) {
        return POINT_SYMBOLS[index];
    }
}
