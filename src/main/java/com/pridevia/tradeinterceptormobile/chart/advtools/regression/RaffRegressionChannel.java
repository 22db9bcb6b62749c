/*
 * Builds a linear regression channel over the chart's source series. calc fits a least-squares
 * line to the chosen price of each bar, using the bar position as x. It then draws copies of that
 * line above and below, offset by the largest distance any bar's high or low strays from it. The
 * constructor sets the type, name, method and source, then rebuilds the property list with
 * setDefaultParameters and setDefaultStyles. The two toggles choose between one symmetric offset
 * and separate upper and lower offsets.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.regression;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.util.ArrayList;

public class RaffRegressionChannel extends RegressionChannel {

	private static final long serialVersionUID = 1L;

	/**
	 * When this and useLowerDistanceFactor are both true, calc uses one symmetric offset;
	 * otherwise any side whose flag is false uses factor 1.0.
	 */
	protected boolean useUpperDistanceFactor;

    protected boolean useLowerDistanceFactor;

    public RaffRegressionChannel(String symbol, int graphId) {
        super(symbol, graphId);
        this.type = ToolType.RaffRegressionChannel;
        name = "Raff Regression Channel";
        toolMethod = ToolMethod.MaxDistance;
        calcSource = CalculationSource.CLOSE;

        // Clears any properties already in the list, so the groups added next are the only ones.
        properties.clear();

        setDefaultParameters();
        setDefaultStyles();
    }

    @Override
    protected void setDefaultParameters() {
        ToolProperty parameterGroup = new ToolProperty(this, "Parameters", "", "",
                ToolPropertyType.Group);

        parameterGroup.addPropety(ToolPropertyHelper.getApplyToProperty(this, "Apply to", "calcSource", calcSource));

        // The key string matches the distanceFactor field; the value runs from 0 to 3000 in steps
        // of 0.1 and is shown with one decimal.
        ToolProperty distanceProp = new ToolProperty(this,
                "Distance factor",
                "distanceFactor",
                Double.valueOf(distanceFactor),
                ToolPropertyType.DoubleField, new ToolProperty.ValueHolder(0d, 3000d, 0.1d));
        distanceProp.setDecimalPrecision(1);
        parameterGroup.addPropety(distanceProp);

        ToolProperty upperDistProp = new ToolProperty(this,
                "Use Upper Distance",
                "useUpperDistanceFactor",
                Boolean.TRUE,
                ToolPropertyType.ToggleSwitch);

        ToolProperty lowerDistProp = new ToolProperty(this,
                "Use Lower Distance",
                "useLowerDistanceFactor",
                Boolean.TRUE,
                ToolPropertyType.ToggleSwitch);

        parameterGroup.addPropety(upperDistProp);
        parameterGroup.addPropety(lowerDistProp);

        properties.add(parameterGroup);
    }

    @Override
    public void setDefaultStyles() {
        ToolProperty newStyle = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name,
                ToolPropertyHelper.asList(ToolPropertyIndex.Visible,
                ToolPropertyIndex.Locked, ToolPropertyIndex.ExtendRight));

        ToolProperty style1 = ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Up", 10000);
        // The index arguments put the three line-style groups first in the style group, in the
        // order up, base, down.
        newStyle.addPropety(style1, 0);

        ToolProperty style2 = ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Base", 10001);
        newStyle.addPropety(style2, 1);

        ToolProperty style3 = ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Down", 10002);
        newStyle.addPropety(style3, 2);

        properties.add(newStyle);
    }

    @Override
    protected void calc() {
        int count = sourceDescriptor.source.getItemCount();

        double sumXY = 0, sumX = 0, sumY = 0, sumX2 = 0;

        // Accumulates the least-squares sums, with the bar index as x and the calcSource value as
        // y.
        for (int i = 0; i < count; i++) {
            OHLCDataItem item = sourceDescriptor.source.getOHLCDataItem(i);
            double closePrice = calcSource.get(item);
            sumY += closePrice;
            sumXY += closePrice * i;
            sumX += i;
            sumX2 += i * i;
        }

        double slope = 0, intercept = 0;
        // This is zero when count is below two (with one bar, sumX2 and sumX are both 0), and then
        // no line is fitted and the three lists are not replaced. Example: closes 1, 2, 3 give
        // sumX 3, sumX2 5, sumY 6 and sumXY 8, so the denominator is 6, the slope 1 and the
        // intercept 1, and the line is 1, 2, 3.
        double denominator = sumX2 * count - sumX * sumX;
        if (denominator != 0) {
            slope = (sumXY * count - sumX * sumY) / denominator;
            intercept = (sumY - sumX * slope) / (count);

            arrLinearLine = new ArrayList<Double>(count);
            arrSubLine = new ArrayList<Double>(count);
            arrResLine = new ArrayList<Double>(count);

            for (int i = 0; i < count; i++) {
                arrLinearLine.add(i * slope + intercept);
            }

            // With both toggles on, one offset is used for both sides, scaled by distanceFactor.
            if (useUpperDistanceFactor && useLowerDistanceFactor) {

                // max difference between high/low and linear line
                double maxDifference = Double.MIN_VALUE;

                for (int i = 0; i < count; i++) {
                    HistoryTickItem item = sourceDescriptor.source.get(i);

                    double high = item.getHigh();
                    double low = item.getLow();

                    double linearLine = arrLinearLine.get(i);

                    // The distance is measured from the bar's high and low, not from the
                    // calcSource value the line was fitted to. Example: a line at 2.0 with high
                    // 2.5 and low 1.2 gives 0.8; with distanceFactor 1 and no larger bar, the
                    // bands at that bar sit at 2.8 and 1.2.
                    double curMax = Math.max(Math.abs(high - linearLine), Math.abs(low - linearLine));
                    maxDifference = Math.max(maxDifference, curMax);
                }

                for (int i = 0; i < count; i++) {
                    double linLine = arrLinearLine.get(i);
                    arrSubLine.add(maxDifference * distanceFactor + linLine);
                    arrResLine.add(linLine - maxDifference * distanceFactor);
                }

            } else {
                // A side whose toggle is off keeps factor 1.0, so its band passes through the
                // farthest high or low on that side.
                double upperDistFactor = useUpperDistanceFactor ? distanceFactor : 1.0;
                double lowerDistFactor = useLowerDistanceFactor ? distanceFactor : 1.0;

                // max difference between high/low and linear line
                double maxDifferenceHigh = Double.MIN_VALUE;
                double maxDifferenceLow = Double.MIN_VALUE;

                for (int i = 0; i < count; i++) {
                    HistoryTickItem item = sourceDescriptor.source.get(i);

                    double high = item.getHigh();
                    double low = item.getLow();

                    double linearLine = arrLinearLine.get(i);

                    // Highs above the line and lows below it are tracked separately, so the two
                    // bands can sit at different distances.
                    maxDifferenceHigh = Math.max(maxDifferenceHigh, high - linearLine);
                    maxDifferenceLow = Math.max(maxDifferenceLow, linearLine - low);
                }

                for (int i = 0; i < count; i++) {
                    double linLine = arrLinearLine.get(i);
                    // arrSubLine gets the line plus the offset and arrResLine the line minus the
                    // offset, one entry per bar, in step with arrLinearLine.
                    arrSubLine.add(maxDifferenceHigh * upperDistFactor + linLine);
                    arrResLine.add(linLine - maxDifferenceLow * lowerDistFactor);
                }
            }

        }
    }

}
