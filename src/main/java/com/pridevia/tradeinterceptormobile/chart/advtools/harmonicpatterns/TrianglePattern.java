/*
 * Sets up a four-point triangle on the connected-points drawing: thick swings 0-1, 1-2 and 2-3,
 * thin sides 0-2 and 1-3, and names A to D. It adds no ratios, so the Fibonacci toggle is never
 * offered. The connections are added before setDefaultStyles, which reads the ratio list.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

/**
 * Four-point triangle: the swings A-B-C-D, with the two converging sides A-C and B-D drawn thin.
 */
public class TrianglePattern extends ConnectedPointsPattern {
    private static final long serialVersionUID = 1L;

    private static final String[] POINT_SYMBOLS = {"A", "B", "C", "D"};

    public TrianglePattern(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.TrianglePattern;
        name = "Triangle Pattern";
        requiredPoints = 4;
        connect(1, 0, true);
        connect(2, 1, true);
        connect(3, 2, true);
        connect(2, 0, false);
        connect(3, 1, false);
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public String getPointSymbolAt(int index) {
        return POINT_SYMBOLS[index];
    }
}
