/*
 * Computes three Bollinger series (middle, lower and upper) from the chosen price source, using a
 * period and a k multiplier. The constructor sets the defaults and builds one editable parameter
 * group and three style groups. doInitTransient re-creates the transient short names and number
 * format. doCalcOnInit resets the result lists and creates a fresh BollingerBandsCell, then
 * doCalcOnUpdate feeds source items to that cell. The cell holds all running state, so the lists
 * and the cell must always be rebuilt together.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.BollingerBandsCell;

import java.text.DecimalFormat;

/**
 * 
 * Parameters:
 * period K-Time
 * SHORT NAMES
 * Middle, Lower, Upper
 */
public class BollingerBands extends AbstractIndicator {

    private static final long serialVersionUID = -3857942458246155003L;
    
    /**
     * Transient, so it is not saved with the indicator; it stays null until doCalcOnInit builds
     * it.
     */
    private transient BollingerBandsCell indiCell;
    /**
     * Used only by getParamString. DecimalFormat is not thread-safe, which is why that method
     * locks on it.
     */
    private transient DecimalFormat oneDigitPrecisionFormat;
    
    // INPUTS
    private Double kTimes; // ktimes
    
    public BollingerBands(String name, Integer instanceN) {
        super(name, new String[] {"Bollinger Middle", "Bollinger Lower", "Bollinger Upper" }, instanceN);
        // These defaults are kept separately from the literals 14 and 2.0 given to the Period and
        // k-Times properties below, so a change to one must be made to the other as well.
        period = 14;
        kTimes = 2.0;
        setDefaultProperties();
        setDefaultDrawingStyle();
    }
    
    private void setDefaultProperties() {
        // The property keys "period" and "kTimes" match the field names. The apply-to property
        // joins the group last.
        IndicatorPropertyX stylePropertyGroup_Parameters = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
        IndicatorPropertyX p1 = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
        IndicatorPropertyX p2 = new IndicatorPropertyX(this, "k-Times", "kTimes", 2.0d, IndicatorPropertyType.DoubleField);
        IndicatorPropertyX p3 = PropertyHelper.getApplyToProperty(this);
        
        stylePropertyGroup_Parameters.addPropety(p1);
        stylePropertyGroup_Parameters.addPropety(p2);
        stylePropertyGroup_Parameters.addPropety(p3);
        properties.add(stylePropertyGroup_Parameters);
    }
    
    private void setDefaultDrawingStyle() {
        IndicatorPropertyX stylePropertyGroup_Series0 = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(0), 0, isStandAlone()); // Bollinger Middle
        IndicatorPropertyX stylePropertyGroup_Series1 = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(1), 1, isStandAlone());
        IndicatorPropertyX stylePropertyGroup_Series2 = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(2), 2, isStandAlone());
        // LOWER
        IndicatorPropertyX pp = stylePropertyGroup_Series1.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        // The lower band gets the same colour for both up and down trend, so its colour never
        // changes with direction. The upper band gets its own fixed colour the same way below.
        pp.setValue(0xFFFF0000);
        pp = stylePropertyGroup_Series1.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        pp.setValue(0xFFFF0000);
        // UPPER
        pp = stylePropertyGroup_Series2.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        pp.setValue(0xFF00FF00);
        pp = stylePropertyGroup_Series2.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        pp.setValue(0xFF00FF00);
                
        // The style groups are added in series index order 0, 1, 2. They follow the parameter
        // group, which the constructor added first.
        properties.add(stylePropertyGroup_Series0);
        properties.add(stylePropertyGroup_Series1);
        properties.add(stylePropertyGroup_Series2);
    }
    
	@Override
	public void doInitTransient() {
        seriesInfo.initShortSeriesNames(new String[] {"Middle", "Lower", "Upper"});
        oneDigitPrecisionFormat = new DecimalFormat("0.0");
	}

	/**
	 * Accepts null, after which getKTimes throws and getParamString returns an empty string. A new
	 * value reaches the calculation only when doCalcOnInit next builds the cell.
	 */
	public void setKTimes(Double left) {
        this.kTimes = left;
	}
	public Double getKTimes() {
	    if (kTimes == null)
	        throw new NullPointerException("BollingerBands(getKTimes is null)");
        return kTimes;
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell captures period and kTimes at this moment, and doCalcOnUpdate then fills the
		// freshly created lists from the first unprocessed item.
		indiCell = new BollingerBandsCell(period, kTimes);
        doCalcOnUpdate();
	}


	@Override
	protected void doCalcOnUpdate() {
		// Example: if lastItemAddedOrUpdated is -1 and the source holds 3 items, endIndex is 2.
		// The loop appends items 0, 1 and 2, leaving the counter at 2 for the final block.
		final int endIndex = getSourceDescriptor().source.getItemCount() - 1;
		for ( ; lastItemAddedOrUpdated < endIndex; ++lastItemAddedOrUpdated) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated+1);
			// initToday returns the middle value. The upper and lower bands are read right after
			// it, so they belong to the same step.
			double ResultMiddle = indiCell.initToday(this.calcSource.get(o));
			double ResultUpper = indiCell.get(BollingerBandsCell.Channels.UPPER_BAND);
			double ResultLower = indiCell.get(BollingerBandsCell.Channels.LOWER_BAND);
			// Results are stored by series index (0 middle, 1 lower, 2 upper), not in the order
			// the bands were read.
			resultArray[0].add(ResultMiddle);
			resultArray[1].add(ResultLower);
			resultArray[2].add(ResultUpper);
		}
		// Re-feeds the last item through updateToday and overwrites its slot. With no new items
		// this refreshes only the still-changing final bar; if the counter is already past
		// endIndex, nothing happens.
		if (lastItemAddedOrUpdated == endIndex) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double ResultMiddle = indiCell.updateToday(this.calcSource.get(o));
			double ResultUpper = indiCell.get(BollingerBandsCell.Channels.UPPER_BAND);
			double ResultLower = indiCell.get(BollingerBandsCell.Channels.LOWER_BAND);
			resultArray[0].set(lastItemAddedOrUpdated, ResultMiddle);
			resultArray[1].set(lastItemAddedOrUpdated, ResultLower);
			resultArray[2].set(lastItemAddedOrUpdated, ResultUpper);
		}
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
	
    @Override
    public String getParamString() {
        if (period == null || kTimes == null) {
            return "";
        }
        String kTimesStr;
        // This lock keeps concurrent callers from sharing the formatter's internal state.
        synchronized (oneDigitPrecisionFormat) {
            kTimesStr = oneDigitPrecisionFormat.format(kTimes);
        }
        // Example: period 14 and kTimes 2.0 give "(14 2.0)"; kTimes 1.5 gives "(14 1.5)".
        return "(" + period.toString() + " " + kTimesStr + ")";
    }
}
