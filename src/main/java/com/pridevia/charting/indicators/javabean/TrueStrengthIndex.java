/*
 * Produces two series, TSI and Signal, from one value per bar taken through calcSource, using a
 * TrueStrengthIndexCell built from three periods. The constructor adds reference levels at -25 and
 * 25, registers the period and apply-to properties, and styles Signal as a red dash line.
 * doCalcOnInit builds the cell and runs doCalcOnUpdate. That method appends both series for new
 * bars and rewrites the newest bar, reading the signal from the cell after each TSI call.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrueStrengthIndexCell;

public class TrueStrengthIndex extends AbstractIndicator {
	
	private static final long serialVersionUID = -6571909586947584496L;
	/**
	 * Transient; it exists only after doCalcOnInit.
	 */
	private transient TrueStrengthIndexCell indiCell;

	/**
	 * These defaults feed the property defaults directly, because setDefaultProperties reads the
	 * fields.
	 */
	private Integer rPeriod = 25;
	private Integer sPeriod = 13;
	private Integer signalPeriod = 7;	
	
	/**
	 * The getter and setter names keep the field's lower-case first letter, as rPeriod and sPeriod
	 * do; each getter throws instead of returning null.
	 */
	public Integer getrPeriod() {
		if (rPeriod == null) {
			throw new NullPointerException("TrueStrengthIndex(rPeriod is null)");
		}
		return rPeriod;
	}
	public void setrPeriod(Integer rPeriod) {
		this.rPeriod = rPeriod;
	}

	public Integer getsPeriod() {
		if (sPeriod == null) {
			throw new NullPointerException("TrueStrengthIndex(sPeriod is null)");
		}
		return sPeriod;
	}

	public void setsPeriod(Integer sPeriod) {
		this.sPeriod = sPeriod;
	}

	public Integer getSignalPeriod() {
		if (signalPeriod == null) {
			throw new NullPointerException("TrueStrengthIndex(signalPeriod is null)");
		}
		return signalPeriod;
	}

	public void setSignalPeriod(Integer signalPeriod) {
		this.signalPeriod = signalPeriod;
	}

	public TrueStrengthIndex(String name, Integer suffix) {
		super(
				name, 
				new String[]{"TSI", "Signal"}, 
				suffix);
		
		// Two reference levels, symmetric around zero.
		levels.add(-25d);
		levels.add(25d);
		
		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}//end of the Constructor
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		// The field initializers have already run when the constructor body runs, so the property
		// default equals the field value, e.g. 25 here.
		IndicatorPropertyX rPeriodProp = new IndicatorPropertyX(this, "R Period", "rPeriod", this.rPeriod, IndicatorPropertyType.IntField);		
		IndicatorPropertyX sPeriodProp = new IndicatorPropertyX(this, "S Period", "sPeriod", this.sPeriod, IndicatorPropertyType.IntField);
		IndicatorPropertyX signalPeriodProp = new IndicatorPropertyX(this, "Signal Period", "signalPeriod", this.signalPeriod, IndicatorPropertyType.IntField);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(rPeriodProp);
		parametersGroup.addPropety(sPeriodProp);
		parametersGroup.addPropety(signalPeriodProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);				
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleTSIGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleSignalGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

		// -65536 is the packed ARGB int 0xFFFF0000, which the inline comment names red; the up and
		// down colors are both set, so the Signal line has one color.
		IndicatorPropertyX colorUpProp = (IndicatorPropertyX)styleSignalGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(-65536/*Color.RED*/); 
		
		IndicatorPropertyX colorDownProp = (IndicatorPropertyX)styleSignalGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-65536/* Color.RED*/);
		
		IndicatorPropertyX typeProp = (IndicatorPropertyX)styleSignalGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		// Only the Signal group gets a dash line; the TSI group keeps the default style from
		// PropertyHelper.
		typeProp.setValue(TypeUtility.DashLine); 
		
		properties.add(styleTSIGroup);
		properties.add(styleSignalGroup);		
	}
		
	@Override
	protected void doInitTransient() {
		seriesInfo.initShortSeriesNames(new String[] {"TSI", "Signal"});		
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// The cell takes the three periods as they are now; later setter calls apply only after a
		// new doCalcOnInit.
		indiCell = new TrueStrengthIndexCell(rPeriod, sPeriod, signalPeriod);
		
		doCalcOnUpdate();
	}//end of the doCalcOnInit method

	@Override
	protected void doCalcOnUpdate() {
		int len = getSourceDescriptor().source.getItemCount();
		
		int last = len - 1; 
		while(lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double indValue = calcSource.get(value);
			
			// initToday returns the TSI value, and the following get reads the signal the cell
			// worked out for the same bar, so the two calls must stay in this order.
			double tsi = indiCell.initToday(indValue);
			double signal = indiCell.get(TrueStrengthIndexCell.Channels.SIGNAL);
			
			resultArray[0].add(tsi);
			resultArray[1].add(signal);
		}
		
		// The newest bar is recomputed through updateToday, and both series are overwritten at
		// that index.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
 
			double indValue = calcSource.get(value);
			
			double tsi = indiCell.updateToday(indValue);
			double signal = indiCell.get(TrueStrengthIndexCell.Channels.SIGNAL);
			
			resultArray[0].set(lastItemAddedOrUpdated, tsi);
			resultArray[1].set(lastItemAddedOrUpdated, signal);
		}
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
	
}
