/*
 * Computes a two-band price zone over OHLC bars by feeding each source item to an
 * AdaptivePriceZoneAdvanceableCell and storing its returned value and its DOWN channel as the
 * upper and lower series. The constructor sets the defaults first, then builds the editable
 * parameter group and the style groups. doCalcOnInit creates a fresh cell from the current period
 * and bandPct, then delegates to doCalcOnUpdate. That method appends new bars and recomputes the
 * newest bar in place, tracking progress in lastItemAddedOrUpdated.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AdaptivePriceZoneAdvanceableCell;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class AdaptivePriceZone extends AbstractIndicator {

    private AdaptivePriceZoneAdvanceableCell indiCell;

    /**
     * Boxed, so it can be null: getBandPct then throws, and getParamString returns an empty
     * string.
     */
    private Double bandPct;

    public AdaptivePriceZone(String name, Integer oid) {
        super(name, new String[] { "Upper", "Lower" }, oid);

        // These values must be set before setDefaultProperties, because the property entries are
        // built from the current period, bandPct and displacement.
        this.period = 14;
        this.bandPct = 2.;

        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
    }

    @Override
    protected void registerChannels() {
        channels.add(AdaptivePriceZoneAdvanceableCell.Channels.UP.name());
        channels.add(AdaptivePriceZoneAdvanceableCell.Channels.DOWN.name());
    }

    @Override
    protected void setDefaultProperties() {

        IndicatorPropertyX grp = new IndicatorPropertyX(this, "Parameters", "",
                "", IndicatorPropertyType.Croup, null);

        IndicatorPropertyX p1 = new IndicatorPropertyX(this, "Period", "period",
                period, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));

        IndicatorPropertyX p2 = new IndicatorPropertyX(this, "Band %",
                "bandPct", bandPct, IndicatorPropertyType.DoubleField,
                new IndicatorPropertyX.ValueHolder(0., 10., 1.));

        IndicatorPropertyX p3 = new IndicatorPropertyX(this, "Displacement",
                "displacement", displacement, IndicatorPropertyType.IntField,
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

        grp.addPropety(p1);
        grp.addPropety(p2);
        grp.addPropety(p3);

        this.properties.add(grp);

    }

    @Override
    protected void setDefaultDrawingStyle() {

        IndicatorPropertyX pa1 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX pa2 = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

        // opaque red (ARGB 0xFFFF0000)
        IndicatorPropertyX st = pa2
                .findStyleProperty(IndicatorPropertyIndex.ColorUpTrend
                        .getCode());
        st.setValue(0xFFFF0000);
        // The down-trend color is set to the same red as the up-trend color, so the lower band
        // keeps one color whichever way it trends.
        st = pa2.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend
                .getCode());
        st.setValue(0xFFFF0000);

        this.properties.add(pa1);
        this.properties.add(pa2);
    }

    @Override
    protected void doInitTransient() {
        seriesInfo.initShortSeriesNames(new String[] { "Upper", "Lower" });
        oneDigitPrecisionFormat = Localizer.getDecimalFormat(1);
    }

    /**
     * @param bandPct the bandPct to set
     */
    public void setBandPct(Double bandPct) {
        this.bandPct = bandPct;
    }

    /**
     * @return the bandPct
     */
    public Double getBandPct() {
        if (bandPct == null)
            throw new NullPointerException("AdaptivePriceZone(bandPct is null)");
        return bandPct;
    }

    @Override
    protected void doCalcOnInit() {
        createResultLists();

        // The cell receives bandPct only here, so a later setBandPct takes effect only after the
        // next init.
        indiCell = new AdaptivePriceZoneAdvanceableCell(period, bandPct);

        doCalcOnUpdate();
    }

    @Override
    protected void doCalcOnUpdate() {
        int size = getSourceDescriptor().source.getItemCount();
        if (size == 0) {
            return;
        }
        // size now holds the last valid index. With 5 items and lastItemAddedOrUpdated at 2, the
        // loop appends items 3 and 4, and item 4 then goes through updateToday as well.
        size--;
        while (lastItemAddedOrUpdated < size) {
            OHLCDataItem item = getSourceDescriptor().source
                    .getOHLCDataItem(++lastItemAddedOrUpdated);
            // The cell's return value is the upper band, while the lower band is read from the
            // DOWN channel after the same call.
            double res = indiCell.initToday(item);
            double d = indiCell
                    .get(AdaptivePriceZoneAdvanceableCell.Channels.DOWN);
            resultArray[0].add(res);
            resultArray[1].add(d);
        }
        // When no new bars arrived, only this block runs, so the still-forming last bar is
        // recomputed on each update.
        if (lastItemAddedOrUpdated == size) {
            OHLCDataItem item = getSourceDescriptor().source
                    .getOHLCDataItem(lastItemAddedOrUpdated);
            double res = indiCell.updateToday(item);
            double d = indiCell
                    .get(AdaptivePriceZoneAdvanceableCell.Channels.DOWN);
            // set by index assumes each result list holds exactly one entry per source item
            // processed so far.
            resultArray[0].set(lastItemAddedOrUpdated, res);
            resultArray[1].set(lastItemAddedOrUpdated, d);
        }
    }

    @Override
    public String getParamString() {
        if (period != null && bandPct != null) {
            String bandPctString;
            // DecimalFormat is not thread-safe, so calls that share this one instance are
            // serialized.
            synchronized (oneDigitPrecisionFormat) {
                bandPctString = oneDigitPrecisionFormat.format(bandPct);
            }
            return "(" + period.toString() + " " + bandPctString + ")";
        } else {
            return "";
        }
    }

    @Override
    public String getCellName() {
        return compactCellName(AdaptivePriceZoneAdvanceableCell.class
                .getSimpleName());
    }

    @Override
    public boolean isStandAlone() {
        // Passed to the style-group builder in setDefaultDrawingStyle.
        return false;
    }
    /**
     * Created in doInitTransient, which must run before getParamString, since that method locks on
     * this field.
     */
    private DecimalFormat oneDigitPrecisionFormat;
}
