/*
 * Computes middle, lower and upper band series from one price per bar, using a BollingerBandsCell
 * built from the period and the k factor. doCalcOnInit resets the result lists and the cell, and
 * doCalcOnUpdate appends new bars and recomputes the newest one. Indexes 0, 1 and 2 mean middle,
 * lower and upper in the series names, the channels, the style groups and resultArray.
 * isStandAlone returns false here, and that flag is passed to the default style groups.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.BollingerBandsCell;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class BollingerBands extends AbstractIndicator {
	
	private BollingerBandsCell indiCell;
	
	/**
	 * Boxed, so it can be null; in that case getKTimes throws and getParamString returns an empty
	 * string.
	 */
	private Double kTimes;
	
	/**
	 * Not transient here, but getParamString still checks it for null before use.
	 */
	private DecimalFormat oneDigitPrecisionFormat = Localizer.getDecimalFormat(1);	
	
	public BollingerBands(String aName, Integer historyTag) {
		
		super(aName, new String [] { "Bollinger Middle", "Bollinger Lower", "Bollinger Upper" }, historyTag.intValue());
		
		this.period = 14;
		
		// Set before setDefaultProperties so that the k-Times property defaults to 2.0.
		this.kTimes = 2.0;
		
		setDefaultProperties(); 
		
		setDefaultLevels();
		
		setDefaultDrawingStyle();
	}
	
	@Override
	protected void registerChannels()
	{
		channels.add(BollingerBandsCell.Channels.MIDDLE_BAND.name());
        channels.add(BollingerBandsCell.Channels.LOWER_BAND.name());
        channels.add(BollingerBandsCell.Channels.UPPER_BAND.name());
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX properties_params = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		IndicatorPropertyX properties_period = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
		IndicatorPropertyX properties_ktimes = new IndicatorPropertyX(this, "k-Times", "kTimes", kTimes, IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(Double.valueOf(0.01), Double.valueOf(60.0), Double.valueOf(1.0)));
		IndicatorPropertyX properties_displacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
		IndicatorPropertyX properties_applyTo = PropertyHelper.getApplyToProperty(this);
		
		properties_params.addPropety(properties_period); 
		properties_params.addPropety(properties_ktimes);
		properties_params.addPropety(properties_displacement);
		properties_params.addPropety(properties_applyTo);
		
		properties.add(properties_params);
	}
	
	@Override
	protected void setDefaultDrawingStyle()
	{
		// The middle series keeps the default colours; only the lower and upper groups are
		// recoloured below.
		IndicatorPropertyX midStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX lowStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX uppStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		
		// Colors as ARGB: red, green
		lowStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-65536);
		lowStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
		uppStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711936);
		uppStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-16711936);

		properties.add(midStyles);
		properties.add(lowStyles);
		properties.add(uppStyles);
	}
	
	@Override
	public void doInitTransient()
	{
		seriesInfo.initShortSeriesNames(new String[] {"Middle", "Lower", "Upper"});
	}
		
	/**
	 * Change k-factor of all bands
	 * 
	 * @param newVal - new value
	 */
	public void setKTimes(Double newVal) {
		
		// Accepts null, which makes getKTimes throw. The cell picks up the new value only when
		// doCalcOnInit rebuilds it.
		this.kTimes = newVal;
	}
	
	/**
	 * Returns the k factor
	 * 
	 * @return  Value of k
	 */
	public Double getKTimes() {
		
		if (this.kTimes != null) {
			return this.kTimes;
		} else {
			throw new NullPointerException("BollingerBands(getKTimes is null)");
		}
	}
	
	@Override
	protected void doCalcOnInit() {
		
		createResultLists();
		
		this.indiCell = new BollingerBandsCell(this.period, this.kTimes);
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		
		// Example: with 10 bars and lastItemAddedOrUpdated at 7, bars 8 and 9 are appended, then
		// bar 9 is recomputed by updateToday. An empty source returns at once.
		int cnt = getSourceDescriptor().source.getItemCount();
		
		// If the chart doesn't have data - dont't calc anything
		if (cnt == 0)
			return;
		
		// Last index of item
		int lastIndex = cnt - 1;
		
		// Calc old items
		OHLCDataItem priceItem;
		double price, upper, lower, middle;
		
		// Iterate items
		while (lastItemAddedOrUpdated < lastIndex) {
			
			// Get next data item
			priceItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// Get price
			price = calcSource.get(priceItem);
			
			// Get result data
			middle = indiCell.initToday(price);
			// initToday returns the middle value, and the band values are read from the cell only
			// after that call, so they belong to the same bar.
			upper = indiCell.get(BollingerBandsCell.Channels.UPPER_BAND);
			lower = indiCell.get(BollingerBandsCell.Channels.LOWER_BAND);
						
			// Stored in series order (middle, lower, upper), which differs from the order in which
			// the bands are read above.
			resultArray[0].add(middle);
			resultArray[1].add(lower);
			resultArray[2].add(upper);
		}
		
		// If the item exists
		if (lastItemAddedOrUpdated == lastIndex) {
			
			// Get last data item
			priceItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			// Get price
			price = calcSource.get(priceItem);
			
			// Get result data
			middle = indiCell.updateToday(price);
			// updateToday replaces the newest bar's values rather than adding a bar, and set
			// overwrites index lastItemAddedOrUpdated, which equals lastIndex here.
			upper = indiCell.get(BollingerBandsCell.Channels.UPPER_BAND);
			lower = indiCell.get(BollingerBandsCell.Channels.LOWER_BAND);

			resultArray[0].set(lastItemAddedOrUpdated, middle);
			resultArray[1].set(lastItemAddedOrUpdated, lower);
			resultArray[2].set(lastItemAddedOrUpdated, upper);
		}		
	}

	@Override
	public boolean isStandAlone() {
		return false;
	}
	
	@Override
	public String getParamString() {
		
		// If either value is null the result is "" rather than a NullPointerException from
		// period.toString(). With defaults the text is "(14 ", then 2.0 formatted with one digit,
		// then ")".
		if (period == null || kTimes == null)
			return "";
		
		String str = "";
		
		if (oneDigitPrecisionFormat != null)
			synchronized (oneDigitPrecisionFormat) {
				
				str = oneDigitPrecisionFormat.format(kTimes);
		}
		
		return "(" + period.toString() + " " +  str + ")";
	}
	
	@Override
	public String getCellName() {
		return compactCellName(BollingerBandsCell.class.getSimpleName());
	}
}
