/*
 * Computes three lines, Jaw, Teeth and Lips, from one number per bar, using an AlligatorCell built
 * from a period and a delay for each line. Each bar is reduced to that number by calcSource, and
 * the Parameters group includes an apply-to property from PropertyHelper alongside the six integer
 * fields. doCalcOnInit rebuilds the lists and the cell from the current field values, and
 * doCalcOnUpdate appends new bars and then refreshes the newest one. Result list 0 holds Jaw, 1
 * Teeth and 2 Lips, matching the series names and style groups.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AlligatorCell;

public class Alligator extends AbstractIndicator
{
	private static final long serialVersionUID = -2162396416205658453L;

	private transient AlligatorCell indiCell;

	/**
	 * The period and delay pairs are boxed, so any of them can be null; getParamString then
	 * returns an empty string, while each getter throws.
	 */
	private Integer jawPeriod;
	private Integer jawDelay;

	private Integer teethPeriod;
	private Integer teethDelay;

	private Integer lipsPeriod;
	private Integer lipsDelay;

	public Alligator(final String name, final Integer indicatorDsIndex)
	{
		// The order of these names fixes the series indices used for the style groups below and
		// for resultArray in doCalcOnUpdate.
		super(name, new String[] {"Alligator Jaw", "Alligator Teeth", "Alligator Lips"}, indicatorDsIndex);
		jawPeriod = 13;
		jawDelay = 8;
		teethPeriod = 8;
		teethDelay = 5;
		lipsPeriod = 5;
		lipsDelay = 3;
		
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties()
	{
		// parmeters
		final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup);
		final IndicatorPropertyX jawPeriodProp = new IndicatorPropertyX(this, "Jaw Period", "jawPeriod", 13, IndicatorPropertyType.IntField);
		final IndicatorPropertyX jawDelayProp = new IndicatorPropertyX(this, "Jaw Delay", "jawDelay", 8, IndicatorPropertyType.IntField);
		final IndicatorPropertyX teethPeriodProp = new IndicatorPropertyX(this, "Teeth Period", "teethPeriod", 8, IndicatorPropertyType.IntField);
		final IndicatorPropertyX teethDelayProp = new IndicatorPropertyX(this, "Teeth Delay", "teethDelay", 5, IndicatorPropertyType.IntField);
		final IndicatorPropertyX lipsPeriodProp = new IndicatorPropertyX(this, "Lips Period", "lipsPeriod", 5, IndicatorPropertyType.IntField);
		final IndicatorPropertyX lipsDelayProp = new IndicatorPropertyX(this, "Lips Delay", "lipsDelay", 3, IndicatorPropertyType.IntField);
		// The apply-to property is placed in the same Parameters group, after the six period and
		// delay fields.
		final IndicatorPropertyX applyToProp = PropertyHelper.getApplyToProperty(this);
		
		parametersGroup.addPropety(jawPeriodProp);
		parametersGroup.addPropety(jawDelayProp);
		parametersGroup.addPropety(teethPeriodProp);
		parametersGroup.addPropety(teethDelayProp);
		parametersGroup.addPropety(lipsPeriodProp);
		parametersGroup.addPropety(lipsDelayProp);
		parametersGroup.addPropety(applyToProp);
		
		properties.add(parametersGroup);
	}
	
	private void setDefaultDrawingStyle()
	{
		// One style group per series is built at indices 0 to 2; Jaw keeps the helper's default
		// colours.
		IndicatorPropertyX styleJawGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX styleTeethGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1, isStandAlone());
		IndicatorPropertyX styleLipsGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(2), 2, isStandAlone());
		
		// set colours - red for teeth, green for lips
		IndicatorPropertyX colorUpProp = styleTeethGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// Both the up-trend and down-trend colours are set to the same value, so Teeth draws in
		// one colour regardless of direction.
		colorUpProp.setValue(0xFFFF0000);
		IndicatorPropertyX colorDownProp = styleTeethGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(0xFFFF0000);
		colorUpProp = styleLipsGroup.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		// The same is done for Lips, with its own single colour for both trend directions.
		colorUpProp.setValue(0xFF00FF00);
		colorDownProp = styleLipsGroup.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		colorDownProp.setValue(0xFF00FF00);
		
		properties.add(styleJawGroup);
		properties.add(styleTeethGroup);
		properties.add(styleLipsGroup);
	}
	
	@Override
	protected void doInitTransient()
	{
		// Short names follow the same Jaw, Teeth, Lips order as the full series names.
		seriesInfo.initShortSeriesNames(new String[] { "Jaw", "Teeth", "Lips" });
	}

	public void setJawPeriod(final Integer newjawPeriod)
	{
		jawPeriod = newjawPeriod;
	}

	public Integer getJawPeriod()
	{
		// Each getter throws a named NullPointerException rather than returning null.
		if (null == jawPeriod)
		{
			throw new NullPointerException("Alligator(jawPeriod is null)");
		}
		return jawPeriod;
	}

	public void setJawDelay(final Integer newjawDelay)
	{
		jawDelay = newjawDelay;
	}

	public Integer getJawDelay()
	{
		if (null == jawDelay)
		{
			throw new NullPointerException("Alligator(jawDelay is null)");
		}
		return jawDelay;
	}

	public void setTeethPeriod(final Integer newteethPeriod)
	{
		teethPeriod = newteethPeriod;
	}

	public Integer getTeethPeriod()
	{
		if (null == teethPeriod)
		{
			throw new NullPointerException("Alligator(teethPeriod is null)");
		}
		return teethPeriod;
	}
	
	public void setTeethDelay(final Integer newteethDelay)
	{
		teethDelay = newteethDelay;
	}

	public Integer getTeethDelay()
	{
		if (null == teethDelay)
		{
			throw new NullPointerException("Alligator(teethDelay is null)");
		}
		return teethDelay;
	}
	
	
	
	public void setLipsPeriod(final Integer newlipsPeriod)
	{
		lipsPeriod = newlipsPeriod;
	}

	public Integer getLipsPeriod()
	{
		if (null == lipsPeriod)
		{
			throw new NullPointerException("Alligator(lipsPeriod is null)");
		}
		return lipsPeriod;
	}
	
	public void setLipsDelay(final Integer newlipsDelay)
	{
		lipsDelay = newlipsDelay;
	}

	public Integer getLipsDelay()
	{
		if (null == lipsDelay)
		{
			throw new NullPointerException("Alligator(lipsDelay is null)");
		}
		return lipsDelay;
	}


	@Override
	protected void doCalcOnInit()
	{
		createResultLists();

		// The cell captures all six values at this point; a setter called later changes the
		// calculation only once this method runs again.
		indiCell = new AlligatorCell(jawPeriod, jawDelay, teethPeriod, teethDelay, lipsPeriod, lipsDelay);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate()
	{
		final int last = getSourceDescriptor().source.getItemCount() - 1;

		while (lastItemAddedOrUpdated < last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);

			// calcSource turns the whole bar into the single number the cell works on.
			final double indiValue = calcSource.get(value);
			
			// initToday returns Lips, while Jaw and Teeth are read from the cell afterwards, so
			// the return order differs from the storage order below.
			double lips = indiCell.initToday(indiValue);
			double jaw = indiCell.get(AlligatorCell.Channels.JAW);
			double teeth = indiCell.get(AlligatorCell.Channels.TEETH);
			
			// Values are stored as Jaw, Teeth, Lips to match series indices 0, 1 and 2, not in the
			// order the cell returned them.
			resultArray[0].add(jaw);
			resultArray[1].add(teeth);
			resultArray[2].add(lips);
		}

		// now update the last value
		if (lastItemAddedOrUpdated == last)
		{
			final OHLCDataItem value = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);

			final double indiValue = calcSource.get(value);
			
			// The newest bar is recomputed from its current value and all three slots at that
			// index are overwritten.
			double lips = indiCell.updateToday(indiValue);
			double jaw = indiCell.get(AlligatorCell.Channels.JAW);
			double teeth = indiCell.get(AlligatorCell.Channels.TEETH);
			
			resultArray[0].set(lastItemAddedOrUpdated, jaw);
			resultArray[1].set(lastItemAddedOrUpdated, teeth);
			resultArray[2].set(lastItemAddedOrUpdated, lips);
		}
	}
	
	@Override
	public String getParamString()
	{
		String s = "";

		if ((null != jawPeriod) && (null != jawDelay) && (null != teethPeriod) && (null != teethDelay) && (null != lipsPeriod) && (null != lipsDelay))
		{
			// With the defaults this produces "(13 8 8 5 5 3)": each period followed by its delay,
			// in Jaw, Teeth, Lips order.
			s = "(" + jawPeriod.toString() + " " + jawDelay.toString()  + " " + teethPeriod.toString() + " " + teethDelay.toString() + " " + lipsPeriod.toString() + " " + lipsDelay.toString() + ")";
		}

		return s;
	}
	
	@Override
	public boolean isStandAlone()
	{
		return false;
	}

}
