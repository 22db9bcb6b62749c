/*
 * Draws two lines, top and bottom, from a simple-average AverageEnvelopeCell over the apply-to
 * price, using a shift value that can be treated in pips. The constructor names both series and
 * registers parameter and style groups. doInitTransient sets short series names and the formatter
 * used by getParamString. doCalcOnInit builds the cell from period, shift, the pip flag and
 * pipSize, and doCalcOnUpdate reads both channels from it for each bar into two result lists kept
 * at equal length.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageEnvelopeCell;
import com.pridevia.indicators.cells.AverageFactory;

import java.text.DecimalFormat;

public class MovingAverageEnvelope extends AbstractIndicator {
	private static final long serialVersionUID = -1254103108925747316L;

	public MovingAverageEnvelope(String name, Integer suffix) {
		super(name, new String[] {"MA Env top","MA Env bottom"} , suffix);
		period = 14;
		// Assigned in the constructor body, after the field initializers have run, and kept equal
		// to the shift property default of 0.003.
		shift = 0.003;

		setDefaultProperties();
		
		setDefaultDrawingStyle();
	}
    
	/**
	 * Show parameter shift in pips
	 */
	private boolean shiftInPips;
	
	/**
	 * Shift
	 */
	private Double shift;

	private transient AverageEnvelopeCell indiCell;
	/**
	 * Created in doInitTransient. getParamString locks on it, so that method needs doInitTransient
	 * to have run first.
	 */
	private transient DecimalFormat threeDigitPrecisionFormat; 

	/**
	 * This property is used to transfer value from model to cell.<br>
	 */
	private double pipSize = Double.NaN;
	
	private void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", Integer.valueOf(14), IndicatorPropertyType.IntField);
		IndicatorPropertyX shiftProp = new IndicatorPropertyX(this, "Shift", "shift", Double.valueOf(0.003), IndicatorPropertyType.DoubleField);
		// Seeds the toggle from the field's current value, which is false at construction time.
		IndicatorPropertyX shiftInPipsProp = new IndicatorPropertyX(this, "Shift in Pips", "shiftInPips", Boolean.valueOf(shiftInPips), IndicatorPropertyType.ToggleSwitch);
		IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(periodProp);
		parametersGroup.addPropety(shiftProp);
		parametersGroup.addPropety(shiftInPipsProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
		
	}
	
	private void setDefaultDrawingStyle() {
		IndicatorPropertyX styleTopGroup =    PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleBottomGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());

		// top line in blue (ARGB 0xFF0000FF)
		IndicatorPropertyX colorUpProp = styleTopGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(-16776961);

		IndicatorPropertyX colorDownProp= styleTopGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-16776961);
		
		// bottom line in red (ARGB 0xFFFF0000)
		colorUpProp = styleBottomGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		colorUpProp.setValue(-65536);

		colorDownProp= styleBottomGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(-65536);

		properties.add(styleTopGroup);
		properties.add(styleBottomGroup);
	}


	@Override
	protected void doInitTransient() {
		// Index 0 is top and index 1 is bottom, matching the order of the long names given to the
		// superclass and of the result lists.
		seriesInfo.initShortSeriesNames(new String[] {"Top", "Bottom"});
		threeDigitPrecisionFormat = new DecimalFormat("0.000"); // 3 decimal places
	}
	
	public void setShift(Double newShift) {
		shift = newShift;
	}
	
	public Double getShift() {
		// Throws with a named message instead of letting a null shift be unboxed later.
		if (shift == null)
			throw new NullPointerException("Moving Average Envelop (Shift is null)");
		return shift;
	}
	
	public boolean isShiftInPips() {
		return shiftInPips;
	}
	
	public void setShiftInPips(boolean shiftInPips) {
		this.shiftInPips = shiftInPips;
	}
	
	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// The average type is fixed to simple here. Shift and shiftInPips are read once at this
		// point, so setter calls made afterwards need a fresh init to take effect, and a null
		// period or shift fails on unboxing.
		indiCell = new AverageEnvelopeCell(period.intValue(), shift.doubleValue(), AverageFactory.SIMPLE, shiftInPips);
		
		// Set before doCalcOnUpdate so the cell holds the pip size before its first value is
		// computed.
		indiCell.setPipSize(pipSize);
		
		doCalcOnUpdate();
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int len = getSourceDescriptor().source.getItemCount();
		int last = len - 1;
		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			double dval = calcSource.get(value); 
			// The return value is ignored. Both channels are read from the cell after each step
			// and appended to their lists at the same index.
			indiCell.initToday(dval);
			double top = indiCell.get(AverageEnvelopeCell.Channels.UPPER);
			double bottom = indiCell.get(AverageEnvelopeCell.Channels.LOWER);
			resultArray[0].add(top);
			resultArray[1].add(bottom);
		}
		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			double dval = calcSource.get(value); 
			// The newest bar is recomputed and both lists are overwritten at the same index, which
			// keeps top and bottom aligned.
			indiCell.updateToday(dval);
			double top = indiCell.get(AverageEnvelopeCell.Channels.UPPER);
			double bottom = indiCell.get(AverageEnvelopeCell.Channels.LOWER);
			resultArray[0].set(lastItemAddedOrUpdated, top);
			resultArray[1].set(lastItemAddedOrUpdated, bottom);
		}
	}
	
	@Override
	public boolean isStandAlone() {
		return false;
	}
	
	@Override
	public String getParamString() {
		String s;
		
		// Both values must be set to build a label; otherwise an empty string is returned.
		if (period != null && shift != null) {
			String w;
			// DecimalFormat is not thread-safe, so use of the shared instance is serialized.
			// Example: period 14 and shift 0.003 give "(14 0.003)".
			synchronized (threeDigitPrecisionFormat) {
				w = threeDigitPrecisionFormat.format(shift);
			}

			StringBuilder sb = new StringBuilder();
			
			sb.append("(");
			sb.append(period.toString());
			sb.append(" ");
			sb.append(w);
			sb.append(")");
			
			s = sb.toString(); 
		} else {
			s = ""; 
		}
		
		return s;
	}

	/**
	 * Only stores the value, which starts as NaN. It reaches the cell at the next doCalcOnInit,
	 * not on the current one.
	 */
	public void setPipsSize(double pipSize) {
		this.pipSize = pipSize;
	}

}
