/*
 * Computes one Bollinger percent series from the chosen price source, using a period and a k
 * multiplier. Setup follows the same steps as the other band indicators: defaults and property
 * groups in the constructor, the formatter in doInitTransient, and a fresh BollingerPercentCell in
 * doCalcOnInit. doCalcOnUpdate then appends results for new source items and re-evaluates the last
 * one. The cell is the only holder of running state.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.BollingerPercentCell;

import java.text.DecimalFormat;

/**
 * 
 * Parameters:
 * period K-Time
 */
public class BollingerPercent extends AbstractIndicator {

    private static final long serialVersionUID = -2337675616737462025L;
    
    /**
     * Transient; it is null until doCalcOnInit creates it from period and kTimes.
     */
    private transient BollingerPercentCell indiCell;
    private transient DecimalFormat oneDigitPrecisionFormat;
    
    // INPUTS
    private Double kTimes; // ktimes
    
    public BollingerPercent(String name, Integer instanceN) {
        super(name, instanceN);
        // These defaults duplicate the literals in setDefaultProperties and must be kept equal to
        // them.
        period = 14;
        kTimes = 2.0;
        setDefaultProperties();
        setDefaultDrawingStyle();
    }
    
    private void setDefaultProperties() {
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
        // Sets up the style for the single output series, index 0.
        IndicatorPropertyX stylePropertyGroup_ADL = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(0), 0, isStandAlone());
        
        properties.add(stylePropertyGroup_ADL);
    }

    /**
     * Accepts null; the cell only sees the new value after doCalcOnInit runs again.
     */
    public void setKTimes(Double left) {
        this.kTimes = left;
    }
    public Double getKTimes() {
        if (kTimes == null)
            throw new NullPointerException("BollingerBandwidth(getKTimes is null)");
        return kTimes;
    }
	
	@Override
	protected void doInitTransient() {
        oneDigitPrecisionFormat = new DecimalFormat("0.0");
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell is built after the lists are reset, and doCalcOnUpdate then refills the lists
		// from the first unprocessed item.
		indiCell = new BollingerPercentCell(period, kTimes);
        doCalcOnUpdate();
	}


	@Override
	protected void doCalcOnUpdate() {
		// Example: with the counter at 4 and 7 items, endIndex is 6. Items 5 and 6 are appended
		// via initToday, and item 6 is then refreshed via updateToday.
		final int endIndex = getSourceDescriptor().source.getItemCount() - 1;
		for ( ; lastItemAddedOrUpdated < endIndex; ++lastItemAddedOrUpdated) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated+1);
			double ADLResult = indiCell.initToday(this.calcSource.get(o));
			resultArray[0].add(ADLResult);
		}
		// Recomputes the current final bar in place, so a bar that is still changing updates
		// without adding a new slot.
		if (lastItemAddedOrUpdated == endIndex) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double ADLResult = indiCell.updateToday(this.calcSource.get(o));
			resultArray[0].set(lastItemAddedOrUpdated, ADLResult);
		}
	}

    @Override
    public String getParamString() {
        if (period == null || kTimes == null) {
            return "";
        }
        String kTimesStr;
        // Locking keeps concurrent calls from corrupting the shared, non-thread-safe formatter.
        synchronized (oneDigitPrecisionFormat) {
            kTimesStr = oneDigitPrecisionFormat.format(kTimes);
        }
        // Example output: "(14 2.0)" for the defaults.
        return "(" + period.toString() + " " + kTimesStr + ")";
    }
	
	@Override
	public boolean isStandAlone() {
		return true;
	}
}
