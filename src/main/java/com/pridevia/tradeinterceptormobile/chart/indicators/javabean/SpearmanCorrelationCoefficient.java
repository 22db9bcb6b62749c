/*
 * Computes a rank-correlation series over a fixed period, in one of three variants chosen by a
 * type setting. The constructor sets period and type, and then builds the property groups that
 * read them. Type is offered as a multi-value property with one titled entry per variant.
 * doCalcOnInit builds a cell from period and type and then calls doCalcOnUpdate. doCalcOnUpdate
 * appends a value per new bar and then recomputes the newest. Changing the type through setType
 * rebuilds and recalculates at once.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.SpearmanCorrelationCoefficientCell;
import com.pridevia.indicators.cells.SpearmanCorrelationCoefficientCell.SpearmanCorrelationType;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class SpearmanCorrelationCoefficient extends AbstractIndicator {

	private SpearmanCorrelationCoefficientCell indiCell;

	private SpearmanCorrelationType type;

	public SpearmanCorrelationCoefficient(String name, Integer suffix) {
		// Passes null for the series names.
		super(name, null, suffix.intValue());

		period = 14;

		// Default variant, read by setDefaultProperties as the Type property's initial value and
		// by doCalcOnInit when building the cell.
		type = SpearmanCorrelationType.CLASSIC;

		setDefaultProperties();
		setDefaultLevels();
		setDefaultDrawingStyle();

		decimalPrecision = 3;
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

		IndicatorPropertyX.ValueHolder periodHolder = new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1);

		IndicatorPropertyX periodProperty = new IndicatorPropertyX(
				this, 
				"Period", 
				"period", 
				period, 
				IndicatorPropertyType.IntField,
				periodHolder);

		// Multi-value property whose child TitleValue entries, added below, list the three
		// variants. Each entry's title comes from the enum's toString.
		IndicatorPropertyX typeProperty = new IndicatorPropertyX(this, "Type", "type", type, IndicatorPropertyType.MultiValue, null);
		IndicatorPropertyX classicType = new IndicatorPropertyX(this, SpearmanCorrelationType.CLASSIC.toString(), "", 
				SpearmanCorrelationType.CLASSIC, IndicatorPropertyType.TitleValue, null);
		IndicatorPropertyX invertedType = new IndicatorPropertyX(this, SpearmanCorrelationType.INVERTED.toString(), "", 
				SpearmanCorrelationType.INVERTED, IndicatorPropertyType.TitleValue, null);
		IndicatorPropertyX squaredType = new IndicatorPropertyX(this, SpearmanCorrelationType.SQUARED.toString(), "", 
				SpearmanCorrelationType.SQUARED, IndicatorPropertyType.TitleValue, null);

		typeProperty.addPropety(classicType);
		typeProperty.addPropety(invertedType);
		typeProperty.addPropety(squaredType);
		
		IndicatorPropertyX.ValueHolder displHolder = new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1);
		
		IndicatorPropertyX displacement = new IndicatorPropertyX(this, "Displacement", "displacement", this.displacement,
				IndicatorPropertyType.IntField, displHolder);
	
		IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

		// Children are added in the order period, type, displacement, apply-to.
		parametersGroup.addPropety(periodProperty);
		parametersGroup.addPropety(typeProperty);
		parametersGroup.addPropety(displacement);
		parametersGroup.addPropety(applyToProperty);

		properties.add(parametersGroup);
	}

	@Override
	protected void setDefaultDrawingStyle() {
		
		IndicatorPropertyX style = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0), 0, isStandAlone());
		properties.add(style);
	}

	@Override
	protected void doCalcOnInit() {
		createResultLists();

		// Both period and type are fixed into the cell here, so changing either takes a new init
		// to have an effect.
		indiCell = new SpearmanCorrelationCoefficientCell(period, type);

		doCalcOnUpdate();

	}

	@Override
	protected void doCalcOnUpdate() {
		// An empty source gives -1, and no value is computed.
		int lastItem = getSourceDescriptor().source.getItemCount() - 1;

		if (lastItem != -1) {

			// add new items
			while (lastItemAddedOrUpdated < lastItem) {
				// Incremented before the item is read, so the appended value lands at the same
				// index as its bar.
				lastItemAddedOrUpdated++;

				OHLCDataItem item = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double source = calcSource.get(item);

				// calc spearman cell new element
				double sc = indiCell.initToday(source);
				resultArray[0].add(sc);
			}

			// update last item
			if (lastItemAddedOrUpdated == lastItem) {
				// Because the loop leaves the counter at lastItem, the newest bar is always
				// recomputed with updateToday and overwritten in place.
				OHLCDataItem updatedItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
				double source = calcSource.get(updatedItem);

				// calc spearman cell last element
				double sc = indiCell.updateToday(source);
				resultArray[0].set(lastItemAddedOrUpdated, sc);
			}
		}
	}

	public SpearmanCorrelationType getType() {
		return type;
	}

	public void setType(SpearmanCorrelationType type) {
		this.type = type;
		// Unlike a plain setter, this immediately recreates the result lists and the cell with the
		// new type and runs doCalcOnUpdate.
		doCalcOnInit();
	}

	@Override
	public String getCellName() {
		return compactCellName(SpearmanCorrelationCoefficientCell.class.getSimpleName());
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}

	@Override
	protected void doInitTransient(){}

}
