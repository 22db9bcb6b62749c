/*
 * Computes one Bollinger bandwidth series from the chosen price source, using a period and a k
 * multiplier. The constructor sets the defaults and builds a parameter group and a single style
 * group. doCalcOnInit resets the result list and builds a new BollingerBandwidthCell from the
 * current parameters. doCalcOnUpdate then appends a value for each new source item and recomputes
 * the last one.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.BollingerBandwidthCell;

import java.text.DecimalFormat;

/**
 * 
 * Parameters:
 * period K-Time
 */
public class BollingerBandwidth extends AbstractIndicator {

    private static final long serialVersionUID = 824641922093159935L;
    
    /**
     * Transient and rebuilt by doCalcOnInit; it holds the only running calculation state.
     */
    private transient BollingerBandwidthCell indiCell;
    private transient DecimalFormat oneDigitPrecisionFormat;
    
    // INPUTS
    private Double kTimes; // ktimes
    
    public BollingerBandwidth(String name, Integer instanceN) {
        super(name, instanceN);
        // These must match the 14 and 2.0 literals passed to the properties in
        // setDefaultProperties.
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
        // Only series 0 exists, because the two-argument super constructor is used and no series
        // names are supplied here.
        IndicatorPropertyX stylePropertyGroup_ADL = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(0), 0, isStandAlone());
        
        properties.add(stylePropertyGroup_ADL);
    }

    /**
     * A null value makes getKTimes throw and getParamString return an empty string. The change
     * takes effect only at the next doCalcOnInit.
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
		// The period and kTimes values are fixed in the cell here, so the result list and the cell
		// must be created together.
		indiCell = new BollingerBandwidthCell(period, kTimes);
        doCalcOnUpdate();
	}


	@Override
	protected void doCalcOnUpdate() {
		// Only items after lastItemAddedOrUpdated are fed to initToday and appended, so each
		// source item enters the cell once per loop.
		final int endIndex = getSourceDescriptor().source.getItemCount() - 1;
		for ( ; lastItemAddedOrUpdated < endIndex; ++lastItemAddedOrUpdated) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated+1);
			double ADLResult = indiCell.initToday(this.calcSource.get(o));
			resultArray[0].add(ADLResult);
		}
		// The last item is passed through updateToday and its slot is overwritten. When no items
		// were added, this is the only work done.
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
        // DecimalFormat is not thread-safe, so formatting happens under its own lock.
        synchronized (oneDigitPrecisionFormat) {
            kTimesStr = oneDigitPrecisionFormat.format(kTimes);
        }
        // Example: period 20 and kTimes 2.0 produce "(20 2.0)".
        return "(" + period.toString() + " " + kTimesStr + ")";
    }
	
	@Override
	public boolean isStandAlone() {
		return true;
	}
}
