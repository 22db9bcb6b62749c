/*
 * Calculates Parabolic SAR points from whole OHLC bars using a ParabolicSARCell configured with a
 * step and a maximum. The constructor registers both as editable double fields and styles the
 * series as points. doInitTransient creates the formatters that getParamString needs. doCalcOnInit
 * builds the cell from the current step and maximum, and doCalcOnUpdate appends a value for each
 * new bar and refreshes the newest.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.ParabolicSARCell;

import java.text.DecimalFormat;

/**
 * Parabolic Stop And Reverse indicator
 */
public class ParabolicSAR extends AbstractIndicator{
	private static final long serialVersionUID = 1L;

	/**
	 * The defaults 0.02 and 0.2 match the property defaults registered in setDefaultProperties.
	 */
	private Double step = 0.02;
	private Double maximum = 0.2;
	
	/**
	 * Transient, so it is rebuilt by doCalcOnInit; the formatters are rebuilt by doInitTransient.
	 */
	private transient ParabolicSARCell indiCell;
	private transient DecimalFormat oneDigitPrecisionFormat; 
	private transient DecimalFormat twoDigitPrecisionFormat; 
	
	public ParabolicSAR(String name, Integer suffix) {
		super(name, suffix);
		
		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}
	
	public void setStep(Double step) {
		this.step = step;
	}
	
	public Double getStep() {
		// Rejects null with a named message instead of returning it.
		if (step == null)
			throw new NullPointerException("ParabolicSAR(step is null)");
		return step;
	}
	
	public void setMaximum(Double maximum) {
		this.maximum = maximum;
	}
	
	public Double getMaximum() {
		if (maximum == null)
			throw new NullPointerException("ParabolicSAR(maximum is null)");
		return maximum;
	}
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX stepProp = new IndicatorPropertyX(this, "Step", "step", Double.valueOf(0.02), IndicatorPropertyType.DoubleField);
		IndicatorPropertyX maximumProp = new IndicatorPropertyX(this, "Maximum", "maximum", Double.valueOf(0.2), IndicatorPropertyType.DoubleField);

		parametersGroup.addPropety(stepProp);
		parametersGroup.addPropety(maximumProp);
		
		properties.add(parametersGroup);
		
	}

	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());

		IndicatorPropertyX typeProp = styleGroup.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		// Overrides the default style type so that each value is drawn as a point.
		typeProp.setValue(TypeUtility.Points);
		
		properties.add(styleGroup);
	}

	@Override
	protected void doInitTransient() {
		oneDigitPrecisionFormat = new DecimalFormat("0.0"); // 1 decimal place
		twoDigitPrecisionFormat = new DecimalFormat("0.00"); // 2 decimal places
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();
		
		// Unboxing fails if either setter stored null. Both values are read once here, so edits
		// apply at the next init.
		indiCell = new ParabolicSARCell(step.doubleValue(), maximum.doubleValue());
		
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int last = getSourceDescriptor().source.getItemCount() - 1;
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double sar =  indiCell.initToday(item);
			resultArray[0].add(sar);
		}
		// The newest bar is recomputed with updateToday and stored at its index instead of being
		// appended.
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			
			double sar = indiCell.updateToday(item);
			resultArray[0].set(lastItemAddedOrUpdated, sar);
		}
		
	}
	
	@Override
	public String getParamString() {
		String s;
		// Example: step 0.02 and maximum 0.2 format as "(0.02 0.2)". Step gets two decimals and
		// maximum one, so extra digits are rounded off in the label.
		if (step != null && maximum != null ) {
			String w1;
			// Each DecimalFormat is shared and not thread-safe, so it is locked while formatting.
			// Both formatters need doInitTransient to have run.
			synchronized (twoDigitPrecisionFormat) {
				w1 = twoDigitPrecisionFormat.format(step);
			}
			String w2;
			synchronized (oneDigitPrecisionFormat) {
				w2 = oneDigitPrecisionFormat.format(maximum);
			}

			StringBuilder sb = new StringBuilder();
			
			sb.append("(");
			sb.append(w1);
			sb.append(" ");
			sb.append(w2);
			sb.append(")");

			s=sb.toString();
		} else {
			s="";
		}
		return s;
	}
	
	@Override
	public boolean isStandAlone() {
		// Returned as false, which setDefaultDrawingStyle passes into the style group.
		return false;
	}
	
}
