/*
 * Computes a parabolic SAR series from whole OHLC bars through a ParabolicSARCell configured with
 * minimum, maximum and step values, and stores one value per bar in series 0. The series is styled
 * as points. doCalcOnInit creates the result lists and the cell, then calls doCalcOnUpdate, which
 * appends values for new bars and recomputes the newest one. doInitTransient creates the locale
 * decimal formats that getParamString locks and uses. The client names step, maximum and minimum
 * map to and from the server names stepAF, maxAF and minAF.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.ParabolicSARCell;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class ParabolicSAR extends AbstractIndicator {

	/**
	 * These fields are boxed, so they can be null. In that case getStep and getMaximum throw
	 * NullPointerException with a message, while getParamString returns an empty string.
	 */
	private Double step  ;
	private Double maximum;
	private Double minimum;

	
	// runtime
	private ParabolicSARCell indiCell;

	/**
	 * Formatters created in doInitTransient, which must run before getParamString can synchronize
	 * on them. Each is locked while formatting because DecimalFormat instances are not
	 * thread-safe.
	 */
	private DecimalFormat oneDigitPrecisionFormat;
	private DecimalFormat twoDigitPrecisionFormat;
	
	@Override
	protected void doInitTransient() {
		oneDigitPrecisionFormat = Localizer.getDecimalFormat(1);
		twoDigitPrecisionFormat = Localizer.getDecimalFormat(2);
	}

	public void setStep(Double step) {
		this.step = step;
	}
	
	public Double getStep() {
		if (step == null)
			throw new NullPointerException("ParabolicSAR(step is null)");
		else
			return step;		
	}

	public void setMaximum(Double maximum) {
		this.maximum = maximum;
	}
	
	
	public Double getMaximum() {
		if (maximum == null)
			throw new NullPointerException("ParabolicSAR(maximum is null)");
		else
			return maximum;		
	}

	public ParabolicSAR(String name, Integer id) {
		super(name, id);
		// These are assigned before setDefaultProperties because the property objects take the
		// field values as their starting values. If they were set afterwards, the properties would
		// start from null.
		this.step = 0.02;
		this.maximum = 0.2;
		this.minimum = 0.02;
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}
	
	@Override
	protected void setDefaultProperties() {
		
		IndicatorPropertyX param_gr = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		// Step and Maximum accept 0.0001–10 in steps of 0.0001. Minimum accepts 0.02–60 in steps
		// of 0.01.
		IndicatorPropertyX p1 = new IndicatorPropertyX(this, "Step", "step",  this.step, IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(0.0001, 10.0, 0.0001));
		IndicatorPropertyX p2 = new IndicatorPropertyX(this, "Maximum", "maximum", this.maximum, IndicatorPropertyType.DoubleField , new IndicatorPropertyX.ValueHolder(0.0001, 10.0, 0.0001));
		IndicatorPropertyX p3 = new IndicatorPropertyX(this, "Minimum", "minimum", this.minimum, IndicatorPropertyType.DoubleField , new IndicatorPropertyX.ValueHolder(0.02, 60.0, 0.01));
		IndicatorPropertyX p_dis = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
		
		param_gr.addPropety(p1);
		param_gr.addPropety(p2);
		param_gr.addPropety(p3);
		param_gr.addPropety(p_dis);
		
		properties.add(param_gr);
	}
	
	@Override
	protected void setDefaultDrawingStyle() {
		
		IndicatorPropertyX series_properties = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		// The Type style entry is looked up by its code and switched to Points, so each SAR value
		// is drawn as a separate mark rather than a connected line.
		IndicatorPropertyX type = series_properties.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		type.setValue(TypeUtility.Points);
		properties.add(series_properties);
	}


	@Override
	protected void doCalcOnInit() {
		
		this.createResultLists();

		// The cell takes its arguments in the order minimum, maximum, step, which differs from the
		// order the fields are declared in.
		this.indiCell = new ParabolicSARCell(minimum, maximum, step);
		
		doCalcOnUpdate();	
	}
	
	@Override
	protected void doCalcOnUpdate() {
		int itemCount = getSourceDescriptor().source.getItemCount();
		
		if (itemCount == 0) return;

		// Same catch-up scheme as the other indicators, except that the cell receives the whole
		// bar rather than a single price.
		for (; lastItemAddedOrUpdated < itemCount-1;) {
			
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			
			double result = indiCell.initToday(dataItem);
			resultArray[0].add(result);
			

		}
		
		// The newest bar is recomputed with updateToday and replaced in place. This also covers a
		// bar that changed without new bars being added.
		if (lastItemAddedOrUpdated == itemCount-1) {
		    int lastIndex = itemCount-1; 
		    
			OHLCDataItem dataItem = getSourceDescriptor().source.getOHLCDataItem(lastIndex);
			double result = indiCell.updateToday(dataItem);
			
			resultArray[0].set(lastIndex, result);

		}
			
	}

	@Override
	public String getCellName() {
		return compactCellName(ParabolicSARCell.class.getSimpleName());
	}
	
	@Override
	public String getParamString() {
		// A null step or maximum gives an empty label instead of a format error. Minimum is never
		// shown.
		if (step == null || maximum == null) return "";
		
		String step4Str, max2Str;
		synchronized (twoDigitPrecisionFormat) {
			// Step is formatted with the two-digit formatter and maximum with the one-digit one,
			// so the defaults 0.02 and 0.2 are each shown at that precision.
			step4Str = twoDigitPrecisionFormat.format(step);			
		}
		
		synchronized (oneDigitPrecisionFormat) {
			max2Str = oneDigitPrecisionFormat.format(maximum);			
		}

		return "(" + step4Str + " " + max2Str + ")";
	}
	
	@Override
	public boolean isStandAlone() {
		// Unlike the other indicators here, this class reports false, and that value is passed to
		// the style group.
		return false;
	}

	@Override
	public String getServerFieldName (String clientFieldName) {
		// Each client name maps to one server name, and getPropertyFieldName below reverses the
		// mapping exactly. Unknown names are returned unchanged.
		if (clientFieldName.equals("minimum")) {
			return "minAF";
		}
		else if (clientFieldName.equals("maximum")) {
			return "maxAF";
		}
		else if (clientFieldName.equals("step")) {
			return "stepAF";
		}
		else
			return clientFieldName;
	}
	
	@Override
	public String getPropertyFieldName(String serverFieldName) {
		if (serverFieldName.equals("minAF")) {
			return "minimum";
		}
		else if (serverFieldName.equals("maxAF")) {
			return "maximum";
		}
		else if (serverFieldName.equals("stepAF")) {
			return "step";
		}
		else
			return serverFieldName;
	}
	
}
