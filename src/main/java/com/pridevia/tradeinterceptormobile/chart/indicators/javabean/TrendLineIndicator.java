/*
 * Stores a trend line's two end points, as start and end times and values, in four properties; it
 * has no calculation and no drawing style. The constructor builds the properties, and init then
 * writes new end points through them.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

public class TrendLineIndicator extends AbstractIndicator
{
	/**
	 * Defaults of 0, copied into the properties when they are created in setDefaultProperties.
	 */
	private long startDate = 0;
	private double startValue = 0;
	private long endDate = 0;
	private double endValue = 0;

	/**
	 * Kept so init can set the values; they are assigned in setDefaultProperties, which the
	 * constructor calls.
	 */
	IndicatorPropertyX startDateProp;
	IndicatorPropertyX startValueProp;
	IndicatorPropertyX endDateProp;
	IndicatorPropertyX endValueProp;

	public TrendLineIndicator(String name, Integer indexNo)
	{
		super(name, indexNo);
		
		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();
	}

	@Override
	protected void doInitTransient()
	{}

	@Override
	protected void setDefaultProperties()
	{
		IndicatorPropertyX propGroupParams = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);
		
		startDateProp = new IndicatorPropertyX(this, "Start date", "startDate", startDate, IndicatorPropertyType.LongField, null);
		startValueProp = new IndicatorPropertyX(this, "y1", "startValue", startValue, IndicatorPropertyType.DoubleField, null);
		endDateProp = new IndicatorPropertyX(this, "End date", "endDate", endDate, IndicatorPropertyType.LongField, null);
		endValueProp = new IndicatorPropertyX(this, "y2", "endValue", endValue, IndicatorPropertyType.DoubleField, null);

		propGroupParams.addPropety(startDateProp);
		propGroupParams.addPropety(startValueProp);
		propGroupParams.addPropety(endDateProp);
		propGroupParams.addPropety(endValueProp);

		properties.add(propGroupParams);
	}

	@Override
	protected void setDefaultDrawingStyle()
	{
	}

	@Override
	protected void doCalcOnInit()
	{	}

	@Override
	protected void doCalcOnUpdate()
	{	}

	@Override
	public String getCellName()
	{
		// A fixed name, since there is no calculation cell to derive one from.
		return "TrendLine";
	}

	@Override
	public boolean isStandAlone()
	{
		return true;
	}

	/**
	 * Writes through the property objects rather than the fields, so it relies on the constructor
	 * having built them.
	 */
	public void init(long startDate, double startValue, long endDate, double endValue)
	{
		startDateProp.setValue(startDate);
		startValueProp.setValue(startValue);
		endDateProp.setValue(endDate);
		endValueProp.setValue(endValue);
	}
}
