/*
 * Wraps a TradersDynamicIndexCell as a chart indicator that draws five series from one source
 * value per bar. The constructor builds the editable parameter group, the five style groups and
 * three fixed levels. doCalcOnInit builds a fresh cell from the current parameter fields and then
 * runs doCalcOnUpdate. That method feeds each unseen bar to the cell with initToday and appends
 * the five channel values, then re-feeds the newest bar with updateToday and overwrites its slot.
 * The cell, resultArray and lastItemAddedOrUpdated are the shared state, so doCalcOnInit must run
 * before any update.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.indicators.cells.TradersDynamicIndexCell;
import com.pridevia.indicators.cells.TradersDynamicIndexCell.Channels;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TradersDynamicIndex extends AbstractIndicator	{
    /**
     * Assigned only in doCalcOnInit, so doCalcOnUpdate relies on that method having run first.
     */
    private TradersDynamicIndexCell indiCell;
    
    /**
     * Passed with tradeSignalAverageType to the cell constructor; both are edited through the
     * average properties built in setDefaultProperties.
     */
    private AverageFactory plAverageType = AverageFactory.SIMPLE;
    private AverageFactory tradeSignalAverageType = AverageFactory.SIMPLE;
    private int rsiPeriod = 13;
    private int bollingerPeriod = 34;
    /**
     * Multiplier handed to the cell with bollingerPeriod; its property allows fractional values,
     * unlike the integer periods.
     */
    private double bollingerFactor = 1.618;
    private int priceLinePeriod = 2;
    private int tradeSignalLinePeriod = 7;

    /**
     * The order matters: setDefaultDrawingStyle reads getSeriesNames(0..4), so the five names must
     * already be passed to super, and the three addLevel calls come after setDefaultLevels.
     */
    public TradersDynamicIndex(String shortName, Integer classicIndicatorId)	{
        // seriesNames is static, so it is already initialised here even though it is declared at
        // the end of the class.
        super(shortName, seriesNames, classicIndicatorId);
        
        setDefaultProperties();
        setDefaultLevels();
        setDefaultDrawingStyle();
        addLevel(32.0);
        addLevel(50.0);
        addLevel(68.0);
        decimalPrecision = 3;
    }

    /**************************** Read/Write Properties **************************/
    
	public int getRsiPeriod() {
		return rsiPeriod;
	}

	/**
	 * Like the other setters, this only stores the value; the running cell keeps its old period
	 * until doCalcOnInit builds a new one.
	 */
	public void setRsiPeriod(int rsiPeriod) {
		this.rsiPeriod = rsiPeriod;
	}

	public int getBollingerPeriod() {
		return bollingerPeriod;
	}

	public void setBollingerPeriod(int bollingerPeriod) {
		this.bollingerPeriod = bollingerPeriod;
	}

	public double getBollingerFactor() {
		return bollingerFactor;
	}

	public void setBollingerFactor(double bollingerFactor) {
		this.bollingerFactor = bollingerFactor;
	}

	public int getPriceLinePeriod() {
		return priceLinePeriod;
	}

	public void setPriceLinePeriod(int priceLinePeriod) {
		this.priceLinePeriod = priceLinePeriod;
	}

	public int getTradeSignalLinePeriod() {
		return tradeSignalLinePeriod;
	}

	public void setTradeSignalLinePeriod(int tradeSignalLinePeriod) {
		this.tradeSignalLinePeriod = tradeSignalLinePeriod;
	}
    
    /************************* End of Read/Write Properties **********************/

	@Override
	protected void registerChannels()	{
		// Registration order matches seriesNames and resultArray slots 0 to 4 in doCalcOnUpdate;
		// reordering one without the others would attach values to the wrong series.
		channels.add(  TradersDynamicIndexCell.Channels.RSI_PRICE_LINE.name() );
		channels.add(  TradersDynamicIndexCell.Channels.TRADE_SIGNAL_LINE.name() );
		channels.add(  TradersDynamicIndexCell.Channels.MARKET_BASE_LINE.name() );
		channels.add(  TradersDynamicIndexCell.Channels.VB_HIGH.name() );
		channels.add(  TradersDynamicIndexCell.Channels.VB_LOW.name() );

	}

	@Override
	protected void setDefaultProperties()	{
        
        // Child properties are added below in the order they are shown to the user, and the group
        // is registered once at the end.
        IndicatorPropertyX prpertyGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
        
        IndicatorPropertyX rsiPeriodPr = new IndicatorPropertyX(this, "RSI Period", "rsiPeriod", rsiPeriod, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(1, 1000, 1) );
        
        IndicatorPropertyX bollingerPeriodPr = new IndicatorPropertyX(this, "Bollinger Period", "bollingerPeriod", bollingerPeriod, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(1, 1000, 1) );
        
        IndicatorPropertyX bollingerFactorPr = new IndicatorPropertyX(this, "Bollinger Bands Factor", "bollingerFactor", bollingerFactor, IndicatorPropertyType.DoubleField, 
                new IndicatorPropertyX.ValueHolder(0.1, 60.0, 0.1) );
        
        IndicatorPropertyX priceLinePeriodPr = new IndicatorPropertyX(this, "RSI Price Line Period", "priceLinePeriod", priceLinePeriod, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(1, 1000, 1) );
        
        IndicatorPropertyX plAverageTypePr = PropertyHelper.getAverageToProperty(this, "Price Line Average", "plAverageType", plAverageType);
        
        IndicatorPropertyX tradeSignalLinePeriodPr = new IndicatorPropertyX(this, "Trade Signal Line Period", "tradeSignalLinePeriod", tradeSignalLinePeriod, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(1, 1000, 1) );
        
        IndicatorPropertyX tradeSignalAverageTypePr = PropertyHelper.getAverageToProperty(this, "Trade Signal Average", "tradeSignalAverageType", tradeSignalAverageType);
        
        // displacement is an inherited field, and its holder is the only one here that starts at 0
        // rather than 1.
        IndicatorPropertyX displacementPr = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, 
                new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1) );
       
        IndicatorPropertyX applyTo = PropertyHelper.getApplyToProperty(this);
        
        prpertyGroup.addPropety(rsiPeriodPr);
        prpertyGroup.addPropety(bollingerPeriodPr);
        prpertyGroup.addPropety(bollingerFactorPr);
        prpertyGroup.addPropety(priceLinePeriodPr);
        prpertyGroup.addPropety(plAverageTypePr);
        prpertyGroup.addPropety(tradeSignalLinePeriodPr);
        prpertyGroup.addPropety(tradeSignalAverageTypePr);
        prpertyGroup.addPropety(displacementPr);
        prpertyGroup.addPropety(applyTo);
        
        // Because the constructor calls this method before setDefaultDrawingStyle, the parameter
        // group comes ahead of the style groups in properties.
        properties.add(prpertyGroup);
	}

	@Override
	protected void setDefaultDrawingStyle()	{
        // Style groups use indexes 0 to 4, the same slots as resultArray, and are added to
        // properties in that order at the end.
        IndicatorPropertyX rsiPriceLineStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone() );
        
        IndicatorPropertyX tradeSignalLineStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone() );
        
        IndicatorPropertyX marketBaseLineStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone() );
        
        IndicatorPropertyX volatilityBandsHighStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(3), 3, isStandAlone() );
        
        IndicatorPropertyX volatilityBandsLowStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(4), 4, isStandAlone() );
        
        // RSI Price Line (green)
        rsiPriceLineStyle.findStyleProperty( IndicatorPropertyIndex.ColorUpTrend.getCode() ).setValue(0xFF00FF00);
        // Up and down trend colours are the same, so each line keeps one colour whatever its
        // direction.
        rsiPriceLineStyle.findStyleProperty( IndicatorPropertyIndex.ColorDownTrend.getCode() ).setValue(0xFF00FF00);
        
        // trade signal line (red)
        tradeSignalLineStyle.findStyleProperty( IndicatorPropertyIndex.ColorUpTrend.getCode() ).setValue(0xFFFF0000);
        tradeSignalLineStyle.findStyleProperty( IndicatorPropertyIndex.ColorDownTrend.getCode() ).setValue(0xFFFF0000);
        
        // market base line (yellow)
        marketBaseLineStyle.findStyleProperty( IndicatorPropertyIndex.ColorUpTrend.getCode() ).setValue(0xFFFFFF00);
        marketBaseLineStyle.findStyleProperty( IndicatorPropertyIndex.ColorDownTrend.getCode() ).setValue(0xFFFFFF00);

        // volatility bands (cyan)
        volatilityBandsHighStyle.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(0xFF00FFFF);
        volatilityBandsHighStyle.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(0xFF00FFFF);
        
        volatilityBandsLowStyle.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode()).setValue(0xFF00FFFF);
        volatilityBandsLowStyle.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode()).setValue(0xFF00FFFF);
        
        properties.add(rsiPriceLineStyle);
        properties.add(tradeSignalLineStyle);
        properties.add(marketBaseLineStyle);
        properties.add(volatilityBandsHighStyle);
        properties.add(volatilityBandsLowStyle);        
	}

	@Override
	protected void doInitTransient()	{
		// Rebuilds the short series names from the static array, which is the same source the
		// constructor passes to super.
		seriesInfo.initShortSeriesNames(seriesNames);
	}

	@Override
	protected void doCalcOnInit()	{
		// The result lists are created before the cell is built; doCalcOnUpdate then appends to
		// them.
		createResultLists();
        
		// A new cell starts with its running state empty and uses whatever the setters last
		// stored.
		indiCell = new TradersDynamicIndexCell(rsiPeriod, bollingerPeriod, bollingerFactor, priceLinePeriod, tradeSignalLinePeriod,
                plAverageType, tradeSignalAverageType);
		
		// The replay starts at index lastItemAddedOrUpdated + 1, so it covers the whole history
		// only if that counter is below 0 here.
		doCalcOnUpdate();        
	}

	@Override
	protected void doCalcOnUpdate()	{
		final int count = getSourceDescriptor().source.getItemCount();
		
		// With an empty source nothing is appended or overwritten, and the counter stays where it
		// is.
		if( count == 0) 
			return;
		
		final int countM1 = count - 1;
		// lastItemAddedOrUpdated is the index of the last bar written, and each pass appends one
		// value per list. For example, with count 5 and the counter at 2, bars 3 and 4 are
		// appended and the counter ends at 4. Each add lands at the bar's index only while every
		// list length equals counter + 1.
		for (; lastItemAddedOrUpdated < countM1; ++lastItemAddedOrUpdated)	{
			OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated + 1);
			// calcSource reduces the bar to the single value the cell consumes.
			double calcSourceValue = calcSource.get(ohlc);
            // initToday starts a new bar in the cell; it is called exactly once per bar, in bar
            // order.
            indiCell.initToday( calcSourceValue );

			double rsiPriceLine = indiCell.get(Channels.RSI_PRICE_LINE);
			double tradeSignalLine = indiCell.get(Channels.TRADE_SIGNAL_LINE);
			double marketBaseLine = indiCell.get(Channels.MARKET_BASE_LINE);
			double valatilityBandsHigh = indiCell.get(Channels.VB_HIGH);
			double valatilityBandsLow = indiCell.get(Channels.VB_LOW);
            
			resultArray[0].add( rsiPriceLine );
			resultArray[1].add( tradeSignalLine );
			resultArray[2].add( marketBaseLine );
			resultArray[3].add( valatilityBandsHigh );
			resultArray[4].add( valatilityBandsLow );
		}

		// After the loop this branch always runs unless the counter already passed countM1. It
		// re-reads the newest bar, so in the earlier example bar 4 gets initToday and then
		// updateToday in one call. On a later call with count still 5, the loop is skipped and
		// only this recomputation of bar 4 runs.
		if (lastItemAddedOrUpdated == countM1)	{
			OHLCDataItem ohlc = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double calcSourceValue = calcSource.get(ohlc);
            // updateToday replaces the newest bar's input instead of opening another bar, which
            // lets a changing live bar be recomputed repeatedly.
            indiCell.updateToday( calcSourceValue );
            
			double rsiPriceLine = indiCell.get(Channels.RSI_PRICE_LINE);
			double tradeSignalLine = indiCell.get(Channels.TRADE_SIGNAL_LINE);
			double marketBaseLine = indiCell.get(Channels.MARKET_BASE_LINE);
			double valatilityBandsHigh = indiCell.get(Channels.VB_HIGH);
			double valatilityBandsLow = indiCell.get(Channels.VB_LOW);
            
			// set overwrites in place, so the list length stays count and the counter is not
			// advanced.
			resultArray[0].set(lastItemAddedOrUpdated, rsiPriceLine);
			resultArray[1].set(lastItemAddedOrUpdated, tradeSignalLine);
			resultArray[2].set(lastItemAddedOrUpdated, marketBaseLine);
			resultArray[3].set(lastItemAddedOrUpdated, valatilityBandsHigh);
			resultArray[4].set(lastItemAddedOrUpdated, valatilityBandsLow);
		}
	}

	@Override
	public String getCellName()	{
		// The name is derived from the cell class's simple name through the inherited
		// compactCellName.
		return compactCellName(TradersDynamicIndexCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone()	{
		// This value is also passed to every style group built in setDefaultDrawingStyle.
		return true;
	}

	/**
	 * Indexes 0 to 4 here match the channel registration order, the style group indexes and the
	 * resultArray slots.
	 */
	static private final String[] seriesNames = { "RSI Price Line", "Trade Signal Line", "Market Base Line", "High Volatility Band", "Low Volatility Band" };

}
