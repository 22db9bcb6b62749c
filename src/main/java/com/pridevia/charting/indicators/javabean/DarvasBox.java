/*
 * Computes Darvas upper and lower box lines from whole OHLC items, without any user parameters.
 * The constructor names the two series and colours the lower one. doCalcOnInit resets the result
 * lists and builds a new DarvasBoxCell. doCalcOnUpdate passes each new source item to the cell and
 * re-evaluates the last one. The cell receives the full item rather than one price chosen from it.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DarvasBoxCell;

/**
 * DarvasBox impl.
 * <ul>
 * <li>Parameters: NONE
 * <li>SHORT NAMES: Upper/Lower
 * </ul>
 */
public class DarvasBox extends AbstractIndicator {

    private static final long serialVersionUID = 7167814995926439784L;
    
    /**
     * Transient, so it holds no saved state and is re-created on every doCalcOnInit.
     */
    private transient DarvasBoxCell indiCell;
    
    public DarvasBox(String name, Integer instanceNumber) {
        super(name, new String[] {"Upper", "Lower"}, instanceNumber);
        setDefaultProperties();
        setDefaultDrawingStyle();
    }
    
    /**
     * Empty, so no Parameters group or apply-to property is added for this indicator.
     */
    private void setDefaultProperties() {
    }
    
    private void setDefaultDrawingStyle() {
        IndicatorPropertyX stylePropertyGroup_Upper = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX stylePropertyGroup_Lower = PropertyHelper.getDefaultPropertyStyleGroup(
                this, getSeriesNames(1), 1, isStandAlone());
        // LOWER
        IndicatorPropertyX pp = stylePropertyGroup_Lower.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        // Both trend colours are set to the same value, so the lower line keeps one colour
        // regardless of direction. The upper line keeps the helper's defaults.
        pp.setValue(0xFFFF0000); // Red
        pp = stylePropertyGroup_Lower.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        pp.setValue(0xFFFF0000);
                
        properties.add(stylePropertyGroup_Upper);
        properties.add(stylePropertyGroup_Lower);
    }
    
	@Override
	protected void doInitTransient() {
        // The short names are the same as the full series names given to the super constructor.
        seriesInfo.initShortSeriesNames(new String[] {"Upper", "Lower"});
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		// The cell takes no arguments, because nothing here can be configured.
		indiCell = new DarvasBoxCell();
        doCalcOnUpdate();
	}


	@Override
	protected void doCalcOnUpdate() {
	    final int len = getSourceDescriptor().source.getItemCount();
		final int endIndex = len - 1;
		for ( ; lastItemAddedOrUpdated < endIndex; ++lastItemAddedOrUpdated) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated+1);
			// initToday returns the upper value, and the lower value is read from the cell after
			// that same step.
			double ResultUpper = indiCell.initToday(o);
			double ResultLower = indiCell.get(DarvasBoxCell.Channels.LOWER);
			// Values are stored by series index: 0 upper, 1 lower.
			resultArray[0].add(ResultUpper);
			resultArray[1].add(ResultLower);
		}
		// Feeds the final item again through updateToday and overwrites both slots, so the box
		// lines follow changes to the still-forming bar.
		if (lastItemAddedOrUpdated == endIndex) {
			OHLCDataItem o = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double ResultUpper = indiCell.updateToday(o);
			double ResultLower = indiCell.get(DarvasBoxCell.Channels.LOWER);
			resultArray[0].set(lastItemAddedOrUpdated, ResultUpper);
			resultArray[1].set(lastItemAddedOrUpdated, ResultLower);
		}
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}

}
