/*
 * Draws two bands, top and bottom, produced by an AverageEnvelopeCell from a moving average of the
 * chosen source value, with a default period of 14, simple averaging and a shift of 0.003. The two
 * channels are registered in UPPER then LOWER order, which matches the series names, the two style
 * groups and resultArray indexes 0 and 1. doCalcOnInit builds the cell from period, shift, average
 * type and the pips flag, and gives it a pip size taken from the current market item.
 * doCalcOnUpdate then reads both channels after each initToday or updateToday call. getParamString
 * shows the period and the formatted shift.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageEnvelopeCell;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class MovingAverageEnvelope extends AbstractIndicator {
	/**
	 * This is passed both to the average-type property and to the cell at init.
	 */
	private AverageFactory averageType = AverageFactory.SIMPLE;

	private AverageEnvelopeCell indiCell;

	public MovingAverageEnvelope(String tag, Integer id) {
		// The two names are in the same order as the channels and result lists.
		super(tag, new String[] {"MA Env top", "MA Env bottom"}, id.intValue());
		period = 14;
		// This is set before setDefaultProperties, because the Shift property takes its starting
		// value from this field.
		shift  = 0.003;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}
	
	@Override
	protected void registerChannels() {
		// The order of the channels fixes which result list holds which band: UPPER is index 0 and
		// LOWER is index 1.
		channels.add(AverageEnvelopeCell.Channels.UPPER.name());
		channels.add(AverageEnvelopeCell.Channels.LOWER.name());
	}
	
	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX group = new IndicatorPropertyX(this, "Parameters",	"", "", IndicatorPropertyType.Croup, 	null);
		IndicatorPropertyX prop1 = new IndicatorPropertyX(this, "Period",		"period", 		period,			IndicatorPropertyType.IntField,		new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
		IndicatorPropertyX prop4 = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		IndicatorPropertyX prop5 = PropertyHelper.getAverageToProperty(this, averageType);
		// The shift may range from 0 to 1000 with a step of 1.
		IndicatorPropertyX prop6 = new IndicatorPropertyX(this, "Shift",		"shift", shift,				IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(0.0d, 1000.0d, 1.0d));
		// This chooses whether the cell treats the shift as a number of pips, using the pip size
		// set in doCalcOnInit.
		IndicatorPropertyX prop7 = new IndicatorPropertyX(this, "Shift in Pips","shiftInPips", shiftInPips,		IndicatorPropertyType.ToggleSwitch, null);
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);
		// Properties are added in this order: period, shift, pips flag, displacement, average
		// type, apply-to.
		group.addPropety(prop1);
		group.addPropety(prop6);
		group.addPropety(prop7);
		group.addPropety(prop4);
		group.addPropety(prop5);
		group.addPropety(applyToProperty);
		properties.add(group);
	}
	
	@Override
	protected void setDefaultDrawingStyle() {
		IndicatorPropertyX upperGroup =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX lowerGroup =  PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		// Both trend colours of each band are set to the same value, so a band keeps one colour
		// whatever the trend.
		IndicatorPropertyX upperUptrend = upperGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		upperUptrend.setValue(0xFF00FF00); // green
		IndicatorPropertyX upperDowntrend = upperGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		upperDowntrend.setValue(0xFF00FF00);		
		IndicatorPropertyX lowerUptrend = lowerGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		lowerUptrend.setValue(0xFFFF0000); // red
		IndicatorPropertyX lowerDowntrend = lowerGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		lowerDowntrend.setValue(0xFFFF0000);	
		properties.add(upperGroup);
		properties.add(lowerGroup);
	}
	
	@Override
	protected void doInitTransient() {
		// Short labels for the two series, in the same top-then-bottom order.
		seriesInfo.initShortSeriesNames(new String[] {"Top", "Bottom"});
		// getParamString uses this format with three decimals.
		decimalFormat = Localizer.getDecimalFormat(3);		
	}
	
	@Override
	public boolean isStandAlone() {
		return false;
	}

	private DecimalFormat decimalFormat;

	private Double shift;
	private boolean shiftInPips;


	public void setShift(Double shift) {
		this.shift = shift;
	}
	public Double getShift() {
		// A missing shift fails here with a message, rather than later during calculation.
		if (shift == null) {
			throw new NullPointerException("Moving Average Envelop (Shift is null)");
		}
		return shift;
	}
	
	
	public boolean isShiftInPips() {
		return shiftInPips;
	}
	public void setShiftInPips(boolean shiftInPips) {
		this.shiftInPips = shiftInPips;
	}
	
	private double calcPipSize() {
		MarketItem mi = getPane().getGraphView().getCurrentMarketItem();
		// Markets quoted with more than two decimals count ten ticks as one pip: a tick of 0.00001
		// at five decimals gives 0.0001.
		if (mi.getDecimalPrecision() > 2) 
			return mi.getTickSize()*10;
		else 
			return mi.getTickSize();
	}


	@Override
	protected void doCalcOnInit() {
		createResultLists();
		indiCell = new AverageEnvelopeCell(period, shift, averageType, shiftInPips);	
		// The pip size must be set before doCalcOnUpdate feeds any bars, so that shifts in pips
		// are already scaled.
		indiCell.setPipSize(calcPipSize());
		doCalcOnUpdate();		
	}

	@Override
	protected void doCalcOnUpdate() {
		int size = getSourceDescriptor().source.getItemCount();
		if (size != 0) {
			size--;
			while (lastItemAddedOrUpdated < size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
				double sourceValue = calcSource.get(item);
				// The return value is not used; both bands are read from the cell after each call.
				indiCell.initToday(sourceValue);				
				double tResult = indiCell.get(AverageEnvelopeCell.Channels.UPPER);
				double bResult = indiCell.get(AverageEnvelopeCell.Channels.LOWER);
				resultArray[0].add(tResult);
				resultArray[1].add(bResult);
			}
			// The newest bar is recomputed, and both band entries at its index are replaced
			// together.
			if (lastItemAddedOrUpdated == size) {
				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double sourceValue = calcSource.get(item);
				indiCell.updateToday(sourceValue);
				double tResult = indiCell.get(AverageEnvelopeCell.Channels.UPPER);
				double bResult = indiCell.get(AverageEnvelopeCell.Channels.LOWER);
				resultArray[0].set(lastItemAddedOrUpdated, tResult);
				resultArray[1].set(lastItemAddedOrUpdated, bResult);
			}
		}
	}
	
	@Override
	public String getParamString() {
		// Without both values there is nothing to show, so an empty string is returned.
		if (period == null || shift == null) {
			return "";
		}
		String shiftFormatted;
		// DecimalFormat is not thread-safe, so calls to format are serialised on the shared
		// instance.
		synchronized (decimalFormat) {
			shiftFormatted = decimalFormat.format(shift);
		}
		return "(" + period.toString() + " " + shiftFormatted + ")"; 
	}

	@Override
	public String getCellName() {
		return compactCellName(AverageEnvelopeCell.class.getSimpleName());
	}
}
