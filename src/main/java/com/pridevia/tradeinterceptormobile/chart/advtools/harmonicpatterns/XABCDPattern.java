package com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

/**
 * Five-point X-A-B-C-D pattern: legs XA, AB, BC and CD, with XB, BD and XD drawn thin. The ratios shown are AB/XA, BC/AB, CD/BC and AD/XA.
 */
public class XABCDPattern extends ConnectedPointsPattern {
    private static final long serialVersionUID = 1L;

    private static final String[] POINT_SYMBOLS = {"X", "A", "B", "C", "D"};

    public XABCDPattern(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.XABCDPattern;
        name = "XABCD Pattern";
        requiredPoints = 5;
        connect(1, 0, true);
        connect(2, 1, true);
        connect(3, 2, true);
        connect(4, 3, true);
        connect(2, 0, false);
        connect(4, 2, false);
        connect(4, 0, false);
        addRatio(0, 1, 2);
        addRatio(1, 2, 3);
        addRatio(2, 3, 4);
        addRatio(0, 1, 4);
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public String getPointSymbolAt(int index) {
        return POINT_SYMBOLS[index];
    }
}
