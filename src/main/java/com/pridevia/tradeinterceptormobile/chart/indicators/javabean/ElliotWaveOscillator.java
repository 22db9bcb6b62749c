/*
 * Feeds each whole bar of the source series into an ElliotWaveOscillatorCell and stores one value
 * per bar in resultArray[0], drawn as a histogram and flagged as standalone. The constructor
 * builds the editable parameter group and the drawing style. doCalcOnInit then creates a new cell
 * from shortPeriod and longPeriod and replays every bar through doCalcOnUpdate, which later calls
 * extend. Bars not yet seen are appended with initToday, and the newest bar is recomputed with
 * updateToday, so a bar that is still forming overwrites its own slot instead of adding another.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.ElliotWaveOscillatorCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class ElliotWaveOscillator extends AbstractIndicator {

    /**
     * These are the starting values shown by the property editor, which limits both to 1..300.
     * They are read only when doCalcOnInit builds the cell, so a change takes effect at the next
     * init.
     */
    private Integer shortPeriod = 5;
    private Integer longPeriod = 35;
    private ElliotWaveOscillatorCell indiCell;

    public ElliotWaveOscillator(String sourceName, Integer sourceId) {
        super(sourceName, sourceId);
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();

        decimalPrecision = 4;
    }

    @Override
    protected void setDefaultProperties() {
        IndicatorPropertyX groupStyle = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

        IndicatorPropertyX xProperty = new IndicatorPropertyX(this, "Short Cycle", "shortPeriod", shortPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
        IndicatorPropertyX xPropertyType = new IndicatorPropertyX(this, "Long Cycle", "longPeriod", longPeriod, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, 300, 1));
        // Displacement is inherited from AbstractIndicator, and its range starts at 0, so the
        // editor offers no negative shift.
        IndicatorPropertyX xPropertyDisplace = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

        groupStyle.addPropety(xProperty);
        groupStyle.addPropety(xPropertyType);
        groupStyle.addPropety(xPropertyDisplace);

        properties.add(groupStyle);
    }

    @Override
    protected void setDefaultDrawingStyle() {
        IndicatorPropertyX firstSeries = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());

        // opaque green / opaque red (ARGB)
        firstSeries.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711936);
        firstSeries.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
        firstSeries.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Histogram);

        properties.add(firstSeries);
    }

    public void setLongPeriod(Integer longPeriod) {
        this.longPeriod = longPeriod;
    }

    public Integer getLongPeriod() {
        if (longPeriod == null) {
            // The setter accepts null, so a missing period is caught here when it is read, not
            // when it is assigned.
            throw new NullPointerException("ElliotWaveOscillator (LongPeriod is null)");
        }
        return longPeriod;
    }

    public void setShortPeriod(Integer shortPeriod) {
        this.shortPeriod = shortPeriod;
    }

    public Integer getShortPeriod() {
        if (shortPeriod == null) {
            throw new NullPointerException("ElliotWaveOscillator (ShortPeriod is null)");
        }
        return shortPeriod;
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();

        // A new cell is built on each init, which drops any state left from earlier bars; the call
        // below then replays the whole series into it.
        indiCell = new ElliotWaveOscillatorCell(shortPeriod, longPeriod);

        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        // Worked case: with 4 bars and lastItemAddedOrUpdated at 1, stop becomes 3. The loop
        // appends bars 2 and 3, and the block below recomputes bar 3 with updateToday.
        int stop = getSourceDescriptor().source.getItemCount();

        if (stop == 0) {
            return;
        }

        stop--;

        // The pre-increment keeps lastItemAddedOrUpdated equal to the index of the newest stored
        // result, so resultArray[0] holds exactly one value per bar, in order.
        while (lastItemAddedOrUpdated < stop) {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

            double result = indiCell.initToday(ohlcItem);

            resultArray[0].add(result);
        }

        // This holds after the loop unless the counter was already past the last bar. It lets a
        // tick on the current bar replace that bar's value through set without growing the list.
        if (lastItemAddedOrUpdated == stop) {
            OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

            double result = indiCell.updateToday(ohlcItem);

            resultArray[0].set(lastItemAddedOrUpdated, result);
        }
    }

    @Override
    protected void doInitTransient() {
        // nothing to do
    }

    @Override
    public String getParamString() {
        // With the defaults this gives "(5 35)": the char operands join the Strings as text. If
        // either period is null, the result is an empty string.
        return (shortPeriod != null && longPeriod != null) ? '(' + shortPeriod.toString() + ' ' + longPeriod.toString() + ')' : "";
    }

    @Override
    public String getCellName() {
        return compactCellName(ElliotWaveOscillatorCell.class.getSimpleName());
    }

    // Indicator is standalone only, never Overlapped
    @Override
    public boolean isStandAlone() {
        return true;
    }
}
