/*
 * Computes one stand-alone series by feeding each whole OHLC bar to an ElliotWaveOscillatorCell
 * built from a short and a long period, defaulting to 5 and 35. It uses the same
 * append-then-recompute update as the other indicators, and it draws as a blue/red histogram by
 * default. The two periods are boxed fields exposed through getters and setters. The caption shows
 * both periods, or nothing when either one is null.
 */
package com.pridevia.charting.indicators.javabean;

import android.graphics.Color;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.ElliotWaveOscillatorCell;

public class ElliotWaveOscillator extends AbstractIndicator {
	
	private static final long serialVersionUID = -4629877731425359732L;
	private transient ElliotWaveOscillatorCell indiCell;
	
	/**
	 * Defaults match those of the Short Cycle and Long Cycle properties. The setters accept null,
	 * so both fields can become null.
	 */
	private Integer shortPeriod = 5;
	private Integer longPeriod = 35;
	
	public ElliotWaveOscillator(final String serieName, final Integer position) {
		super(serieName, position);
		this.setDefaultProperties();
        this.setDefaultDrawingStyle();
	}
	
	/**
	 * There is no apply-to property, because the cell receives the whole bar rather than one
	 * chosen price.
	 */
	private void setDefaultProperties() {
        final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
        		IndicatorPropertyType.Croup);
        final IndicatorPropertyX shortPeriodProp = new IndicatorPropertyX(this, "Short Cycle", "shortPeriod", 5,
        		IndicatorPropertyType.IntField);
        final IndicatorPropertyX longPeriodProp = new IndicatorPropertyX(this, "Long Cycle", "longPeriod", 35,
        		IndicatorPropertyType.IntField);

        parametersGroup.addPropety(shortPeriodProp);
        parametersGroup.addPropety(longPeriodProp);
        properties.add(parametersGroup);
    }

    private void setDefaultDrawingStyle() {
        final IndicatorPropertyX styleGroup =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
        IndicatorPropertyX property = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
        property.setValue(Color.BLUE);
        property = styleGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
        property.setValue(Color.RED);
        property = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
        property.setValue(TypeUtility.Histogram);
        properties.add(styleGroup);
    }
	
	@Override
	protected void doInitTransient() {
	}
	
	public void setLongPeriod(final Integer newVal) {
		this.longPeriod = newVal;
	}
	
	public Integer getLongPeriod() {
		// Throws with a descriptive message instead of returning null, so callers never receive a
		// null period.
		if (this.longPeriod == null)
			throw new NullPointerException("ElliotWaveOscillator (LongPeriod is null)");
			
		return this.longPeriod;
	}
	
	public void setShortPeriod(final Integer newVal) {
		this.shortPeriod = newVal;
	}
	
	public Integer getShortPeriod() {
		// Same rule as getLongPeriod: a null short period throws with a descriptive message.
		if (this.shortPeriod == null)
			throw new NullPointerException("ElliotWaveOscillator (ShortPeriod is null)");
		
		return this.shortPeriod;
	}


	@Override
	protected void doCalcOnInit() {
		createResultLists();
        // Reads the fields directly rather than through the getters, so the getters' null check
        // does not apply here.
        indiCell = new ElliotWaveOscillatorCell(this.shortPeriod, this.longPeriod);
        doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		final int last = getSourceDescriptor().source.getItemCount() - 1;
		OHLCDataItem value;
		double ewo;
		for (; this.lastItemAddedOrUpdated < last; ) {
			value = getSourceDescriptor().source.getOHLCDataItem(++this.lastItemAddedOrUpdated);
            ewo = this.indiCell.initToday(value);
            this.resultArray[0].add(ewo);
		}
		// Recomputes the newest bar with updateToday and overwrites its slot instead of appending,
		// so there is still one entry per bar.
		if (lastItemAddedOrUpdated == last) {
			value = getSourceDescriptor().source.getOHLCDataItem(this.lastItemAddedOrUpdated);
            ewo = this.indiCell.updateToday(value);
            this.resultArray[0].set(this.lastItemAddedOrUpdated, ewo);
        }
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
	
	@Override
	public String getParamString() {
		// With the defaults this returns "(5 35)". If either period is null it returns an empty
		// string rather than throwing.
		return (this.shortPeriod != null && this.longPeriod != null) ? 
				"("+this.shortPeriod.toString()+" "+this.longPeriod.toString()+")" : "";
	}
}
