/*
 * Applies a VIDYAMovingAverageCell, built from the period and r2Scale, to one value per bar taken
 * through calcSource. The constructor sets the period to 14 and r2Scale to 0.33 and registers the
 * period, R2Scale, apply-to and style properties. doCalcOnInit builds the cell and runs
 * doCalcOnUpdate. That method appends results for new bars and rewrites the newest. getParamString
 * formats r2Scale with a DecimalFormat created in doInitTransient.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VIDYAMovingAverageCell;

import java.text.DecimalFormat;

public class VIDYAMovingAverage extends AbstractIndicator {
	
	private static final long serialVersionUID = 5735535667725659020L;

	private transient VIDYAMovingAverageCell indiCell;
	
	/**
	 * Transient, so doInitTransient must create it before getParamString can use it.
	 */
	private transient DecimalFormat twoDigitPrecisionFormat;
	
	/**
	 * Boxed so it can be bound to the "r2Scale" DoubleField property through setR2Scale and
	 * getR2Scale.
	 */
	private Double r2Scale;
	
	public VIDYAMovingAverage(String name, Integer suffix) {
		super(name, suffix);
		
		period = 14;
		
		r2Scale = 0.33;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);
		IndicatorPropertyX pr2ScaleProp = new IndicatorPropertyX(this, "R2Scale", "r2Scale", 0.33, IndicatorPropertyType.DoubleField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(pr2ScaleProp);
		parametersGroup.addPropety(applyToProp);

		properties.add(parametersGroup);				
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
					
		properties.add(styleGroup);		
	}
		
	@Override
	protected void doInitTransient() {
		r2Scale = new Double(0.25);
		// The pattern "0.00" always prints two decimals, e.g. 0.33 as "0.33" and 0.5 as "0.50".
		twoDigitPrecisionFormat = new DecimalFormat("0.00");
	}
		
	public void setR2Scale(Double val) {
		r2Scale = val;
	}
	
	public Double getR2Scale() {
		if (r2Scale == null) {
			throw new NullPointerException("VIDYAMovingAverage (R2Scale is null)");
		}		
		return r2Scale;
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// The cell keeps period and r2Scale as they are at this point; later changes apply after a
		// new doCalcOnInit.
		indiCell = new VIDYAMovingAverageCell(period, r2Scale);
		
		doCalcOnUpdate();
	}//end of the doCalcOnInit method
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1; 
		// Appends one result per bar after lastItemAddedOrUpdated, feeding the calcSource value of
		// each bar to initToday once.
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
		
			double dval = calcSource.get(value);
			
			double res = indiCell.initToday(dval);
			
			resultArray[0].add(res);
		}
		
		// The newest bar's value is recomputed with updateToday and set over its existing slot.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double dval = calcSource.get(value);
			
			double res = indiCell.updateToday(dval);
		
			resultArray[0].set(lastItemAddedOrUpdated, res);			
		}		
	}
	
	@Override
	public boolean isStandAlone() {
		return false;
	}
	
	@Override 
	public String getParamString() {
		String s;
		// With period 14 and r2Scale 0.33 this builds "(14 0.33)"; if either is null it returns an
		// empty string.
		if (period != null && r2Scale != null) {
			String w;
			// DecimalFormat is not thread-safe
			synchronized(twoDigitPrecisionFormat)	 { 
				w = twoDigitPrecisionFormat.format(r2Scale);
			}			
			s = "(" + period.toString() + " " + w + ")";			
		}
		else {
			s = "";
		}
		return s;
	}
		
}
