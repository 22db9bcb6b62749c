/*
 * Computes a Relative Vigor Index straight from bar open, high, low and close, with no cell
 * object. It draws two series in its own pane, a green RVI line and a red Signal line, with a
 * level at zero. Each RVI value sums, over the last period bars, a 1-2-2-1 weighting of close
 * minus open across four consecutive bars, divided by the same weighting of high minus low. The
 * Signal is the same 1-2-2-1 weighting of four RVI values, divided by 6. prev_calculated carries
 * the source size from one onCalculate to the next, so updates recompute only the previous last
 * bar and newer ones.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

public class RelativeVigorIndex extends AbstractIndicator {

    private static final int TRIANGLE_PERIOD = 3;
    private static final int AVERAGE_PERIOD = 6;
    /**
     * A value of 0 means the lists hold no computed values yet. After a full run it holds the
     * source size seen at that time.
     */
    private int prev_calculated = 0;

    public RelativeVigorIndex(final String fullname, final Integer code) {
        // The two names make resultArray[0] the RVI series and resultArray[1] the Signal series.
        super(fullname, new String [] {"RVI", "Signal"},  code);
        period = 10;
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        addLevel(0.0);
        decimalPrecision = 3;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setDefaultProperties() {
        // Parameters
        IndicatorPropertyX propertyParameters = new IndicatorPropertyX(this,
                "Parameters", "", "",
                IndicatorPropertyType.Croup, null);

        // Period
        IndicatorPropertyX propertyPeriod = new IndicatorPropertyX(this,
                "Period", "period",
                period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1,Integer.MAX_VALUE,1) );

        // Displacement
        IndicatorPropertyX propertyDisplacement = new IndicatorPropertyX(this,
                "Displacement", "displacement",
                this.displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0,Integer.MAX_VALUE,1) );

        propertyParameters.addPropety(propertyPeriod);
        propertyParameters.addPropety(propertyDisplacement);

        this.properties.add(propertyParameters);

    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX rviGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX signalGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

        // RVI line is green, signal line is red (ARGB)
        IndicatorPropertyX rviUpTrend = rviGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        // Up and down trend colours are set to the same value, so each line keeps one colour
        // whatever its direction.
        rviUpTrend.setValue(Integer.valueOf(0xFF00FF00));

        IndicatorPropertyX rviDownTrend = rviGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        rviDownTrend.setValue(Integer.valueOf(0xFF00FF00));

        IndicatorPropertyX signalUpTrend = signalGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        signalUpTrend.setValue(Integer.valueOf(0xFFFF0000));

        IndicatorPropertyX signalDownTrend = signalGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        signalDownTrend.setValue(Integer.valueOf(0xFFFF0000));

        this.properties.add(rviGroup );
        this.properties.add(signalGroup );

    }


    @Override
    public String getCellName() {
        return "";
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();
        // This is reset together with the new lists, so the next pass pads them with NaN again.
        prev_calculated = 0;
        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        prev_calculated = onCalculate();
    }

    int onCalculate(){
        double num;
        double denom;
        int limit;
        int i;

        int size = getSourceDescriptor().source.size();
        // Returns when there are too few bars; with period 10, at least 19 are needed. Returning 0
        // keeps prev_calculated at 0, so the padding happens on a later call.
        if (size <= period + 8)
            return 0;

        if (prev_calculated < 0)
            return 0;

        // set limit correctly
        limit = period + 2;
        // After a full run prev_calculated is a size above period + 8, so an update restarts at
        // the previous last bar. For example, a previous size of 100 gives a limit of 99.
        if (prev_calculated > period + 5)
            limit = prev_calculated - 1;

        DoubleList arRVI = resultArray[0];
        DoubleList arSignal = resultArray[1];

        if (prev_calculated == 0) {
            // NaN fills indices 0 to period+2 of RVI and 0 to period+5 of Signal. The first
            // computed value of each series overwrites its last NaN, which keeps both series
            // index-aligned with the source.
            for (i = 0; i < period + 3; i++)
                arRVI.add(Double.NaN);
            for (i = 0; i < period + 6; i++)
                arSignal.add(Double.NaN);
        }

        // first calculations
        for (i = limit; i < size; i++) {
            num = 0;
            denom = 0;
            // offset runs from i down to i - period + 1, and each step reaches three bars further
            // back. At i = period + 2 (12 for period 10), the oldest bar read is index 0.
            for (int offset = i; offset > i - period; offset--) {
                HistoryTickItem item0 = this.getSourceDescriptor().source.get(offset);
                HistoryTickItem item1 = this.getSourceDescriptor().source.get(offset-1);
                HistoryTickItem item2 = this.getSourceDescriptor().source.get(offset-2);
                HistoryTickItem item3 = this.getSourceDescriptor().source.get(offset-3);

                double currOS = item0.getClose() - item0.getOpen();
                double prev1OS = item1.getClose() - item1.getOpen();
                double prev2OS = item2.getClose() - item2.getOpen();

                double currHL = item0.getHigh() - item0.getLow();
                double prev1HL = item1.getHigh() - item1.getLow();
                double prev2HL = item2.getHigh() - item2.getLow();

                num += (currOS + 2.0 * prev1OS + 2.0 * prev2OS + item3.getClose() - item3.getOpen());
                denom += (currHL + 2.0 * prev1HL + 2.0 * prev2HL + item3.getHigh() - item3.getLow());
            }
            // When the weighted range is zero, the raw numerator is stored instead of dividing.
            if (denom != 0.0){
                // Appends when the index is new and overwrites when it is already filled, as
                // happens on the bar being recomputed.
                if (arRVI.size() <= i)
                    arRVI.add(num / denom);
                else
                    arRVI.set(i, num / denom);
            }
            else {
                if (arRVI.size() <= i )
                    arRVI.add(num);
                else
                    arRVI.set(i, num);
            }
        }

        // signal line counting
        limit = period + 5;
        // The Signal needs RVI at i - 3, and the first real RVI is at period + 2, so the Signal
        // starts at period + 5. Updates resume from the previous last bar, as above.
        if (prev_calculated > period + 8)
            limit = prev_calculated - 1;

        for (i = limit; i < size; i++) {
            if (arSignal.size() <= i)
                arSignal.add(
                        (arRVI.get(i) +
                                2.0 * arRVI.get(i-1) +
                                2.0 * arRVI.get(i-2) +
                                arRVI.get(i-3)) / 6.0
                        );
            else
                arSignal.set(i,
                        (arRVI.get(i) +
                                2.0 * arRVI.get(i-1) +
                                2.0 * arRVI.get(i-2) +
                                arRVI.get(i-3)) / 6.0
                        );
        }
        // The size returned here becomes prev_calculated for the next update.
        return(size);
    }

    @Override
    public boolean isStandAlone() {
        return true;
    }

    @Override
    protected void doInitTransient() {
    }

    @Override
    public boolean checkAlarmSupport() {
        return false;
    }
}
