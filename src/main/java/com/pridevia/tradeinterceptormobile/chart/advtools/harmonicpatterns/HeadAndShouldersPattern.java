package com.pridevia.tradeinterceptormobile.chart.advtools.harmonicpatterns;

import com.pridevia.tradeinterceptormobile.chart.ToolType;

/**
 * Seven-point head and shoulders: the swings through left shoulder (1), head (3) and right shoulder (5), with the neckline through the two troughs (2 and 4) drawn thin.
 */
public class HeadAndShouldersPattern extends ConnectedPointsPattern {
    private static final long serialVersionUID = 1L;

    private static final String[] POINT_SYMBOLS = {"", "LS", "", "H", "", "RS", ""};

    public HeadAndShouldersPattern(String symbol, int graphId) {
        super(symbol, graphId);
        type = ToolType.HeadAndShouldersPattern;
        name = "Head & Shoulders";
        requiredPoints = 7;
        connect(1, 0, true);
        connect(2, 1, true);
        connect(3, 2, true);
        connect(4, 3, true);
        connect(5, 4, true);
        connect(6, 5, true);
        connect(4, 2, false);
        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    public String getPointSymbolAt(int index) {
        return POINT_SYMBOLS[index];
    }
}
