/*
 * Runs a TrueStrengthIndexCell over one price value per bar and keeps three parallel result
 * series, TSI, Signal and Histogram, in resultArray[0], [1] and [2], with extra levels at -25 and
 * 25. The parameter group offers the R, S and Signal periods, displacement and an apply-to choice,
 * and calcSource reduces each bar to the value the cell receives. doCalcOnInit creates a new cell
 * from the three periods and replays all bars through doCalcOnUpdate, which appends unseen bars
 * with initToday and recomputes the newest one with updateToday. getServerFieldName and
 * getPropertyFieldName translate the three period names between this class's bean names and the
 * server's names.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrueStrengthIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class ErgodicOscillator extends AbstractIndicator {

    private Integer rPeriod = 25;
    private Integer sPeriod = 13;
    private Integer signalPeriod = 7;
    private TrueStrengthIndexCell indiCell;

    public ErgodicOscillator(String sourceName, Integer sourceId) {
        // These three names fix the series order. The style groups and resultArray all use index 0
        // for TSI, 1 for Signal and 2 for Histogram.
        super(sourceName, new String[] {"TSI", "Signal", "Histogram"}, sourceId);

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();

        addLevel(-25.0);
        addLevel(25.0);

        decimalPrecision = 3;
    }

    @Override
    protected void registerChannels() {
        // Channels are added in the same order as the series names passed to the constructor.
        channels.add(TrueStrengthIndexCell.Channels.TSI.name());
        channels.add(TrueStrengthIndexCell.Channels.SIGNAL.name());
        channels.add(TrueStrengthIndexCell.Channels.HISTOGRAM.name());
    }

    public Integer getrPeriod() {
        // The setters accept null, so reading a null period fails here with a
        // NullPointerException; the same applies to the other two getters.
        if (rPeriod == null) {
            throw new NullPointerException("TrueStrengthIndex(rPeriod is null)");
        }

        return rPeriod;
    }

    public void setrPeriod(Integer rPeriod) {
        this.rPeriod = rPeriod;
    }

    public Integer getsPeriod() {
        if (sPeriod == null) {
            throw new NullPointerException("TrueStrengthIndex(sPeriod is null)");
        }

        return sPeriod;
    }

    public void setsPeriod(Integer sPeriod) {
        this.sPeriod = sPeriod;
    }

    public Integer getSignalPeriod() {
        if (signalPeriod == null) {
            throw new NullPointerException("TrueStrengthIndex(signalPeriod is null)");
        }

        return signalPeriod;
    }

    public void setSignalPeriod(Integer signalPeriod) {
        this.signalPeriod = signalPeriod;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX groupStyle = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        // The editor limits the R, S and Signal periods to 1..300. Their values are read only when
        // doCalcOnInit builds the cell.
        IndicatorPropertyX xPropertyR = new IndicatorPropertyX(this, "R Period", "rPeriod", rPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
        IndicatorPropertyX xPropertyS = new IndicatorPropertyX(this, "S Period", "sPeriod", sPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
        IndicatorPropertyX xPropertySignal = new IndicatorPropertyX(this, "Signal Period", "signalPeriod", signalPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
        IndicatorPropertyX xPropertyDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
        // The apply-to property comes from PropertyHelper instead of being built here.
        // doCalcOnUpdate gives the cell calcSource's value for each bar rather than the whole bar.
        IndicatorPropertyX xPropertyApplyTo = PropertyHelper.getApplyToProperty(this);

        groupStyle.addPropety(xPropertyR);
        groupStyle.addPropety(xPropertyS);
        groupStyle.addPropety(xPropertySignal);
        groupStyle.addPropety(xPropertyDisplacement);
        groupStyle.addPropety(xPropertyApplyTo);

        properties.add(groupStyle);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        // The TSI series keeps PropertyHelper's default style; only the Signal and Histogram
        // groups are changed below.
        IndicatorPropertyX firstSeries = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX secondSeries = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
        IndicatorPropertyX thirdSeries = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());

        // opaque green / opaque red (ARGB)
        secondSeries.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-65536);
        secondSeries.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
        // Signal is drawn as a dashed line in one colour whatever the trend, because both trend
        // colours above are set to the same value.
        secondSeries.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.DashLine);

        thirdSeries.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711936);
        thirdSeries.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
        // Unlike Signal, the histogram takes a different colour for up and down trends.
        thirdSeries.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Histogram);

        properties.add(firstSeries);
        properties.add(secondSeries);
        properties.add(thirdSeries);
    }

    @Override
    protected void doInitTransient() {
        // Sets the short series names to the same three labels the constructor passes. This is the
        // only one of these indicators whose transient hook does any work.
        seriesInfo.initShortSeriesNames(new String[]{"TSI", "Signal", "Histogram"});
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();

        // A new cell is built on each init, discarding state from earlier bars before the full
        // replay below.
        indiCell = new TrueStrengthIndexCell(rPeriod, sPeriod, signalPeriod);

        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        // Worked case: with 10 bars and lastItemAddedOrUpdated at 8, stop becomes 9. The loop
        // appends bar 9's three values, and the block below recomputes bar 9 and overwrites all
        // three slots.
        int stop = getSourceDescriptor().source.getItemCount();

        if (stop == 0) {
            return;
        }

        stop--;

        while (lastItemAddedOrUpdated < stop) {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

            double source = calcSource.get(ohlcItem);
            double tsi = indiCell.initToday(source);
            // Signal and histogram are read from the cell after initToday has taken this bar's
            // value, so all three appended values belong to the same bar.
            double signal = indiCell.get(TrueStrengthIndexCell.Channels.SIGNAL);
            double histogram = indiCell.get(TrueStrengthIndexCell.Channels.HISTOGRAM);

            resultArray[0].add(tsi);
            resultArray[1].add(signal);
            resultArray[2].add(histogram);
        }

        // Re-runs the newest bar with updateToday, so a changing last bar replaces its values in
        // all three series instead of appending new ones.
        if (lastItemAddedOrUpdated == stop) {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

            double source = calcSource.get(ohlcItem);
            double tsi = indiCell.updateToday(source);
            double signal = indiCell.get(TrueStrengthIndexCell.Channels.SIGNAL);
            double histogram = indiCell.get(TrueStrengthIndexCell.Channels.HISTOGRAM);

            resultArray[0].set(lastItemAddedOrUpdated, tsi);
            resultArray[1].set(lastItemAddedOrUpdated, signal);
            resultArray[2].set(lastItemAddedOrUpdated, histogram);
        }
    }

    @Override
    public String getCellName() {
        return compactCellName(TrueStrengthIndexCell.class.getSimpleName());
    }

    // Indicator is standalone only, never Overlapped
    @Override
    public boolean isStandAlone() {
        return true;
    }

    @Override
    public String getServerFieldName(String clientFieldName) {
        // Maps bean names to server names: rPeriod becomes periodR, sPeriod becomes periodS and
        // signalPeriod becomes signal. Any other name, such as displacement, is returned
        // unchanged.
        if (clientFieldName.equals("rPeriod")) {
            return "periodR";
        } else if (clientFieldName.equals("sPeriod")) {
            return "periodS";
        } else if (clientFieldName.equals("signalPeriod")) {
            return "signal";
        } else {
            return clientFieldName;
        }
    }

    @Override
    public String getPropertyFieldName(String serverFieldName) {
        // This is the inverse of getServerFieldName, so converting any of the three period names
        // one way and back returns the starting name.
        if (serverFieldName.equals("periodR")) {
            return "rPeriod";
        } else if (serverFieldName.equals("periodS")) {
            return "sPeriod";
        } else if (serverFieldName.equals("signal")) {
            return "signalPeriod";
        } else {
            return serverFieldName;
        }
    }
}
