/*
 * Computes a stand-alone double-smoothed stochastic oscillator with two series, Blau at index 0
 * and Bressert at index 1. It hands whole OHLC bars to a DoubleSmoothedStochasticOscillatorCell
 * and reads both channels after each bar. Three integer settings (period 14, sPeriod 3, rPeriod 5)
 * are held in fields and exposed in a Parameters group that has no applyTo property. Each series
 * gets its own style group, and the Bressert group's up and down colors are both overridden.
 * doCalcOnInit builds the cell from the three settings; doCalcOnUpdate appends to both series for
 * new bars and rewrites the newest bar in each.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.DoubleSmoothedStochasticOscillatorCell;

public class StochasticDoubleSmoothed extends  AbstractIndicator {
	private static final long serialVersionUID = 5492166513283776076L;
	private transient DoubleSmoothedStochasticOscillatorCell indiCell;
	/**
	 * Not transient, unlike indiCell. The bean-style accessors below match the property keys
	 * sPeriod and rPeriod.
	 */
	private Integer sPeriod;
	private Integer rPeriod;

	public StochasticDoubleSmoothed(String name, Integer suffix ){
		// Series names are given in order, so Blau is series 0 and Bressert is series 1;
		// doInitTransient passes the same array as short names.
		super(name, new String[]{"Blau","Bressert"}, suffix);
		this.period 	= 14;
		this.sPeriod 	= 3;
		this.rPeriod 	= 5;
		
		levels.add(80.0);
		levels.add(20.0);
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties()
	{
		IndicatorPropertyX parametersGroup 	= new IndicatorPropertyX(this, "Parameters", "", "",IndicatorPropertyType.Croup); 
		IndicatorPropertyX periodProp 		= new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX speriodProp 		= new IndicatorPropertyX(this, "S Period", "sPeriod", 3, IndicatorPropertyType.IntField);
		IndicatorPropertyX rperiodProp 		= new IndicatorPropertyX(this, "R Period", "rPeriod", 5, IndicatorPropertyType.IntField);
		// No applyTo property is added, because the cell reads the full OHLC bar rather than a
		// value taken through calcSource.
		parametersGroup.addPropety(periodProp); parametersGroup.addPropety(speriodProp); parametersGroup.addPropety(rperiodProp);
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle(){
		IndicatorPropertyX styleBlauGroup 		= PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleBressertGroup 	= PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1), 1, isStandAlone());
		// -65536 is opaque red as an ARGB int
		IndicatorPropertyX colorUpProp 			= styleBressertGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(-65536);
		IndicatorPropertyX colorDownProp 		= styleBressertGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-65536);
		properties.add(styleBlauGroup);
		properties.add(styleBressertGroup);
	}

	@Override
	protected void  doInitTransient(){
		// Restores the short series names, using the same two names the constructor passes to
		// super.
		seriesInfo.initShortSeriesNames(new String[]{"Blau","Bressert"});
		
	}

	public void setSPeriod(Integer sPeriod){
		this.sPeriod = sPeriod;
	}
	public Integer getSPeriod(){
		// Throws a NullPointerException with a message that names the field instead of returning
		// null; setSPeriod accepts null, so the failure shows up only when the value is read.
		if(sPeriod==null) throw new NullPointerException("StochasticDoubleSmoothed(sPeriod is null)");
		return sPeriod;
	}
	
	public void setRPeriod(Integer rPeriod){
		this.rPeriod = rPeriod;
	}
	public Integer getRPeriod(){
		// Same null rule as getSPeriod, applied to rPeriod.
		if(rPeriod==null) throw new NullPointerException("StochasticDoubleSmoothed(rPeriod is null)");
		return rPeriod;
	}
	
	//==================************* Necessary implementations *********================
	@Override
	protected void doCalcOnInit() {
		
		this.createResultLists();
		// The cell is sized from the three settings at this point, so changing any of them takes
		// effect only after another doCalcOnInit.
		this.indiCell 	= new DoubleSmoothedStochasticOscillatorCell(this.period, this.sPeriod, this.rPeriod);
		this.doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		
		int len  = getSourceDescriptor().source.getItemCount();
		int last = len-1;
		double blau,bressert;
		
		//------------****** First calculation ********---------------
		while(lastItemAddedOrUpdated<last){
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			this.indiCell.initToday(value);
			
			// Both channels are read after initToday has taken the bar, so each appended pair
			// belongs to the same bar.
			blau		= this.indiCell.get(DoubleSmoothedStochasticOscillatorCell.Channels.BLAU);
			bressert 	= this.indiCell.get(DoubleSmoothedStochasticOscillatorCell.Channels.BRESSERT);
			resultArray[0].add(blau);
			resultArray[1].add(bressert);
		}
		
		//------------****** Update calculation ********---------------
		if(lastItemAddedOrUpdated==last){
			OHLCDataItem value 	= this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			this.indiCell.updateToday(value);
			blau		= this.indiCell.get(DoubleSmoothedStochasticOscillatorCell.Channels.BLAU);
			bressert 	= this.indiCell.get(DoubleSmoothedStochasticOscillatorCell.Channels.BRESSERT);
			// Both series are overwritten at the same index, so Blau and Bressert stay aligned for
			// the newest bar.
			resultArray[0].set(lastItemAddedOrUpdated,blau);
			resultArray[1].set(lastItemAddedOrUpdated,bressert);
		}
		
	}
	
	@Override
	public String getParamString() {
		// With the defaults this gives "(14 3 5)"; if any of the three values is null, the result
		// is an empty string rather than a partly filled one.
		return (this.period!=null && this.sPeriod!=null && this.rPeriod!=null) ? "("+this.period.toString()+" "+this.sPeriod.toString()+" "+this.rPeriod.toString()+")"  : "";
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
