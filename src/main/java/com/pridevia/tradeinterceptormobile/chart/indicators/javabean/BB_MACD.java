/*
 * Computes three series (upper band, lower band and a middle line) from one price per bar by
 * feeding each bar to a BB_MACDCell built from the short cycle, long cycle, signal and k settings.
 * The constructor builds the editable parameter group and the default styles. doCalcOnInit creates
 * the result lists and a fresh cell, then doCalcOnUpdate walks the source bars, appending results
 * for new bars and recomputing the newest one. Indexes 0, 1 and 2 mean upper, lower and middle in
 * the series names, the channels, the style groups and resultArray, so a reordering must change
 * all four together.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.BB_MACDCell;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class BB_MACD extends AbstractIndicator {
	
	/**
	 * Holds the running state of the calculation and is replaced on each doCalcOnInit.
	 */
	private BB_MACDCell indiCell;
	
	/**
	 * Being transient, it is null after Java deserialization, which is why getParamString checks
	 * it before use.
	 */
	private transient DecimalFormat oneDigitPrecisionFormat = Localizer.getDecimalFormat(1);
	
	private int shortPeriod = 12;
	private int longPeriod = 26;
	private double kTimes = 2;
	private int signal = 9;
		
	public BB_MACD(String aName, Integer historyTag) {
		
		super(aName, new String[] {"BB MACD Upper", "BB MACD Lower", "MACD"}, historyTag.intValue());
		
		setDefaultProperties(); 
		
		setDefaultLevels();
		
		setDefaultDrawingStyle();
		
		decimalPrecision = 4;
	}
	
	@Override
	protected void registerChannels()
	{
        // Added in the same order as the series names passed to super, so channel i names the
        // values stored in resultArray[i].
        channels.add(BB_MACDCell.Channels.UPPER_BAND.name());
        channels.add(BB_MACDCell.Channels.LOWER_BAND.name());
        channels.add(BB_MACDCell.Channels.MIDDLE_BAND.name());

	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX properties_params = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		// The third argument is the field name, which getServerFieldName may rename for the
		// server. Defaults are read from the fields here, and they already hold 12, 26, 2 and 9
		// because field initialisers run before the constructor body calls this method.
		IndicatorPropertyX properties_shortPeriod = new IndicatorPropertyX(this, "Short Cycle", "shortPeriod", Integer.valueOf(shortPeriod), IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(1), Integer.valueOf(200), Integer.valueOf(1)));
		IndicatorPropertyX properties_longPeriod = new IndicatorPropertyX(this, "Long Cycle", "longPeriod", Integer.valueOf(longPeriod), IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(2), Integer.valueOf(200), Integer.valueOf(1)));
		IndicatorPropertyX properties_kTimes = new IndicatorPropertyX(this, "k-Times", "kTimes", Double.valueOf(kTimes), IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(Double.valueOf(0.01), Double.valueOf(60.0), Double.valueOf(1.0)));
		IndicatorPropertyX properties_signalPeriod = new IndicatorPropertyX(this, "Signal", "signal", Integer.valueOf(signal), IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(2), Integer.valueOf(200), Integer.valueOf(1)));    
		IndicatorPropertyX properties_displacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE), Integer.valueOf(1)));
		IndicatorPropertyX properties_applyTo = PropertyHelper.getApplyToProperty(this);
		
		properties_params.addPropety(properties_shortPeriod); 
		properties_params.addPropety(properties_longPeriod);
		properties_params.addPropety(properties_kTimes);
		properties_params.addPropety(properties_signalPeriod);
		properties_params.addPropety(properties_displacement);
		properties_params.addPropety(properties_applyTo);
		
		properties.add(properties_params);
	}
	
	@Override
	protected void setDefaultDrawingStyle()
	{
		IndicatorPropertyX uppStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX lowStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX midStyles = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		
		// Colors as ARGB: green, red, cyan
		uppStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711936);
		uppStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-16711936);
		lowStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-65536);
		lowStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
		midStyles.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(-16711681);
		midStyles.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(-65536);
		// Gives only the middle series the Points type; the upper and lower series keep whatever
		// type the default style group sets.
		midStyles.findStyleProperty(IndicatorPropertyIndex.Type.getCode()).setValue(TypeUtility.Points);
		
		properties.add(uppStyles);
		properties.add(lowStyles);
		properties.add(midStyles);
	}

	@Override
	public void doInitTransient()
	{
		// Short names of the series
		seriesInfo.initShortSeriesNames(new String[] {"Upper", "Lower", "Middle"});
	}
	
	/**
	 * Changes the long period
	 * 
	 * @param newVal - new period
	 */
	public void setLongPeriod(int newVal) {
		
		longPeriod = newVal;
	}
	
	/**
	 * Returns the long period
	 * 
	 * @return Long period
	 */
	public int getLongPeriod() {
		
		return longPeriod;
	}
	
	/**
	 * Changes the short period
	 * 
	 * @param newVal - new period
	 */
	public void setShortPeriod(int newVal) {
		
		shortPeriod = newVal;		
	}
	
	/**
	 * Returns the short period
	 * 
	 * @return Short period
	 */
	public int getShortPeriod() {
		
		return shortPeriod;
	}
	
	/**
	 * Changes the signal period
	 * 
	 * @param newVal - new period
	 */
	public void setSignal(int newVal) {
		
		signal = newVal;
	}
	
	/**
	 * Returns the signal period
	 * 
	 * @return Signal period
	 */
	public int getSignal() {
		return signal;
	}

	
	/**
	 * Sets k parameter
	 * 
	 * @param newK - new value
	 */
	public void setKTimes(double newK) {
		kTimes = newK;
	}
	
	/**
	 * Returns k parameter
	 * 
	 * @return K parameter
	 */
	public double getKTimes() {
		return kTimes;
	}
	
	@Override
	protected void doCalcOnInit() {
		
		createResultLists();
		
		// The cell receives the four settings by value when it is built, so later setter calls do
		// not reach it until doCalcOnInit runs again.
		indiCell = new BB_MACDCell(shortPeriod, longPeriod, signal, kTimes);
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		
		// Example: with 5 bars and lastItemAddedOrUpdated at 2, the loop handles bars 3 and 4 with
		// initToday and appends their values, then the block below recomputes bar 4 with
		// updateToday and overwrites index 4. With no new bars only that final block runs,
		// refreshing the newest bar. If lastItemAddedOrUpdated is above lastIndex, neither part
		// runs.
		int cnt = getSourceDescriptor().source.getItemCount();
		
		// If the chart doesn't have data - dont't calc anything
		if (0 == cnt)
			return;
		
		// Last index of item
		int lastIndex = cnt - 1;
		
		// Calc old items
		OHLCDataItem priceItem;
		double price, upper, lower, average;
		
		// Iterate items
		while (lastItemAddedOrUpdated < lastIndex) {
			
			// Get next data item
			priceItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			// Get price
			price = calcSource.get(priceItem);
			
			// Calculate item
			indiCell.initToday(price);
			
			// Get result data
			upper = indiCell.get(BB_MACDCell.Channels.UPPER_BAND);
			lower = indiCell.get(BB_MACDCell.Channels.LOWER_BAND);
			average = indiCell.get(BB_MACDCell.Channels.MIDDLE_BAND);
						
			// add appends, so it relies on each list's size equalling the bar index being
			// processed, the same index that set uses later.
			resultArray[0].add(upper);
			resultArray[1].add(lower);
			resultArray[2].add(average);
		}
		
		// If the item exists
		if (lastItemAddedOrUpdated == lastIndex) {
			
			// Get last data item
			priceItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			// Get price
			price = calcSource.get(priceItem);
			
			// Recalculate item
			indiCell.updateToday(price);
			
			// Get result data
			upper = indiCell.get(BB_MACDCell.Channels.UPPER_BAND);
			lower = indiCell.get(BB_MACDCell.Channels.LOWER_BAND);
			average = indiCell.get(BB_MACDCell.Channels.MIDDLE_BAND);

			// Replaces the entry already appended for this bar, by the loop above or an earlier
			// call, rather than adding a second one.
			resultArray[0].set(lastIndex, upper);
			resultArray[1].set(lastIndex, lower);
			resultArray[2].set(lastIndex, average);			
		}
	}

	@Override
	public boolean isStandAlone() {
		// Passed as the last argument to each of the three style groups built in
		// setDefaultDrawingStyle.
		return true;
	}
	
	@Override
	public String getParamString() {
		
		// Stays empty when the format is null, for example after deserialization. With defaults
		// the result is "(12 26 9 ", then kTimes formatted with one digit, then ")". DecimalFormat
		// is not thread-safe, hence the lock on the shared instance.
		String str = "";
		
		if (oneDigitPrecisionFormat != null)
			synchronized (oneDigitPrecisionFormat) {
				
				str = oneDigitPrecisionFormat.format(kTimes);
		}
		
		return "(" + shortPeriod + " " +  longPeriod + " " +  signal + " " +  str + ")";
	}
	
	@Override
	public String getCellName() {
		return compactCellName(BB_MACDCell.class.getSimpleName());
	}
	
    /**
     * Convert client field name to server format name
     * @param name client
     * @return name server
     */	
	@Override
	public String getServerFieldName(String name) {
		
		// Maps "signal" to "signalPeriod" and "kTimes" to "stdDev"; any other name passes through
		// unchanged, and a null name throws NullPointerException. getPropertyFieldName must remain
		// its exact inverse so that names survive a round trip.
		if (name.equals("signal")) {
	      
			return "signalPeriod";
		}
	    else if (name.equals("kTimes")) {
	    
	    	return "stdDev"; 
	    }
			
		return name;
	}
	
    /**
     * Convert server field name to client format name
     * @param name server
     * @return client format name
     */
    @Override
    public String getPropertyFieldName(String name) {
    	
	   // Reverses getServerFieldName: "signalPeriod" becomes "signal", "stdDev" becomes "kTimes"
	   // and other names are unchanged. A null name throws NullPointerException.
	   if (name.equals("signalPeriod")) {
		      
		   return "signal";				
	   }
	   
	   else if (name.equals("stdDev")) {
		      
		   return "kTimes";				
		}
				
    	return name;
    }

}
