/*
 * Produces two series, sine and lead sine, from one price per bar, using a cell driven by a
 * smoothing factor. The constructor passes both series names to the superclass, sets the factor,
 * and then builds the parameter and style properties. The lead line is drawn as a red dashed line.
 * doCalcOnInit creates the result lists and the cell. doCalcOnUpdate appends both values for each
 * new bar and then recomputes the newest one. Two mapping methods translate the smoothingFactor
 * property name to and from the name alpha used on the server side.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.SineWaveCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class SineWave extends AbstractIndicator {

	private SineWaveCell indiCell;

	private double smoothingFactor;

	public SineWave(String name, Integer suffix) {
		super(name, new String[] {"Sine", "Lead Sine"}, suffix.intValue());
		// Set before setDefaultProperties, which copies it into the Smoothing Factor property.
		smoothingFactor = 0.07; 

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();

		decimalPrecision = 4;
	}

	public double getSmoothingFactor() {
		return smoothingFactor;
	}

	/**
	 * Only stores the value. The existing cell keeps the old factor until doCalcOnInit builds a
	 * new one.
	 */
	public void setSmoothingFactor(double _smoothingFactor) {
		smoothingFactor = _smoothingFactor;
	}

	@Override
	protected void registerChannels() {
		// Channel names are added in the same order as the series names: sine first, lead sine
		// second.
		channels.add(SineWaveCell.Channels.SINE.name());
		channels.add(SineWaveCell.Channels.LEAD_SINE.name());
	}

	@Override
	protected void setDefaultProperties() {
		IndicatorPropertyX parametersGroup = new IndicatorPropertyX(
				this, 
				"Parameters", 
				"",
				"", 
				IndicatorPropertyType.Croup, 
				null);

		IndicatorPropertyX.ValueHolder smoothingFactorHolder = new IndicatorPropertyX.ValueHolder(0.01d, 1.0d, 0.01d);
		// This local shadows the field, so the initial value is read through this.smoothingFactor.
		IndicatorPropertyX smoothingFactor = new IndicatorPropertyX(
				this, 
				"Smoothing Factor", 
				"smoothingFactor", 
				this.smoothingFactor, 
				IndicatorPropertyType.DoubleField, 
				smoothingFactorHolder);

		
		IndicatorPropertyX.ValueHolder displHolder = new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1);
	
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement,
				IndicatorPropertyType.IntField, displHolder);
		
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);
		// Replaces the default price choice, so the wave is computed from the median price unless
		// the user picks another.
		applyToProperty.setValue(CalculationSource.MEDIAN);

		parametersGroup.addPropety(smoothingFactor);
		parametersGroup.addPropety(displacement);
		parametersGroup.addPropety(applyToProperty);

		properties.add(parametersGroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		
		IndicatorPropertyX sineStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		IndicatorPropertyX leadSineStyle = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(1), 1, isStandAlone());

		// opaque red
		Integer leadColor = 0xFFFF0000;
		// Setting the up-trend and down-trend colours to the same value keeps the lead line one
		// colour whatever its direction. The dash type set below separates it visually from the
		// sine line.
		IndicatorPropertyX leadUpColor = leadSineStyle.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
		leadUpColor.setValue(leadColor);
		IndicatorPropertyX leadDownColor = leadSineStyle.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
		leadDownColor.setValue(leadColor);
		IndicatorPropertyX leadType = leadSineStyle.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
		leadType.setValue(TypeUtility.DashLine);
		
		properties.add(sineStyle);
		properties.add(leadSineStyle);
	}

	@Override
	protected void doInitTransient() {
		// Sets the short names for both series, in the same order as the names given to the
		// constructor.
		seriesInfo.initShortSeriesNames(new String[] {"Sine", "Lead Sine"});
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		indiCell = new SineWaveCell(smoothingFactor);

		doCalcOnUpdate();
	}

	@Override
	protected void doCalcOnUpdate() {
		// Uses getItemCount. An empty source gives -1, and nothing is computed.
		int lastItem = getSourceDescriptor().source.getItemCount() - 1;

		if (lastItem != -1) {

			// add new items
			while (lastItemAddedOrUpdated < lastItem) {
				lastItemAddedOrUpdated++;

				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double source = calcSource.get(item);

				// calc sine wave cell new element
				double sine = indiCell.initToday(source);
				// Read from the cell right after initToday, so both values come from the same
				// step. resultArray[0] and resultArray[1] grow together and stay equal in length.
				double lead_sine = indiCell.get(SineWaveCell.Channels.LEAD_SINE);

				resultArray[0].add(sine);
				resultArray[1].add(lead_sine);
			}

			// update last item
			if (lastItemAddedOrUpdated == lastItem) {
				// Overwrites both series at the newest index, which the loop may have just
				// appended, so the latest bar is recomputed on every update.
				OHLCDataItem updatedItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double source = calcSource.get(updatedItem);

				// calc sine wave cell last element
				double sine = indiCell.updateToday(source);
				double lead_sine = indiCell.get(SineWaveCell.Channels.LEAD_SINE);
				resultArray[0].set(lastItemAddedOrUpdated, sine);
				resultArray[1].set(lastItemAddedOrUpdated, lead_sine);
			}
		}		
	}

	@Override
	public String getCellName() {
		return compactCellName(SineWaveCell.class.getSimpleName());
	}

	@Override
	public String getServerFieldName(String propByField) {
		// Maps the local property name to the server's name; every other name passes through
		// unchanged. A null argument throws NullPointerException here.
		if (propByField.equals("smoothingFactor"))
			return "alpha";
		else
			return propByField;
	}

	@Override
	public String getPropertyFieldName(String fieldByProp) {
		// Inverse of getServerFieldName, so the name alpha round-trips to smoothingFactor and
		// back.
		if (fieldByProp.equals("alpha"))
			return "smoothingFactor";
		return fieldByProp;
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
