/*
 * Computes an average true range of the given period from whole OHLC bars. The arithmetic is
 * delegated to an AverageTrueRangeCell that doCalcOnInit creates and doCalcOnUpdate then feeds bar
 * by bar into a single result series.
 */
package com.pridevia.charting.indicators.javabean;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.AverageTrueRangeCell;

public class AverageTrueRange extends AbstractIndicator {
	private static final long serialVersionUID = -4792578712208890737L;
	private transient AverageTrueRangeCell indiCell;

	public AverageTrueRange(String name, Integer id) {
		super(name, null, id);
		period = 14;
		setDefaultProperties();
		setDefaultDrawingStyle();
	}

	private void setDefaultProperties() {
		final IndicatorPropertyX parametersGroup = new IndicatorPropertyX(this, "Parameters", "", "",
				IndicatorPropertyType.Croup);

		final IndicatorPropertyX periodProp = new IndicatorPropertyX(this, "Period", "period", 14, IndicatorPropertyType.IntField);

		parametersGroup.addPropety(periodProp);

		this.properties.add(parametersGroup);
	}

	private void setDefaultDrawingStyle() {
		final IndicatorPropertyX styleADLGroup = PropertyHelper.getDefaultPropertyStyleGroup(this, this.getSeriesNames(0),
				0, this.isStandAlone());
		properties.add(styleADLGroup);

	}

	protected void doInitTransient() {

	}

	protected void doCalcOnInit() {
		// Marks one leading NaN in series 0. It is set before the result lists are created and
		// before the cell is built.
		this.leadingNaNCount[0] = 1;
		this.createResultLists();
		indiCell = new AverageTrueRangeCell(this.period);
		this.doCalcOnUpdate();
	}

	/**
	 * Appends an initToday value for each bar past lastItemAddedOrUpdated, then recomputes the
	 * newest bar with updateToday and overwrites it. For example, with the counter at 0 and three
	 * bars, bars 1 and 2 are appended and then bar 2 is replaced.
	 */
	@Override
	protected void doCalcOnUpdate() {
		int last = this.getSourceDescriptor().source.getItemCount() - 1;
		double indiValue;

		while (lastItemAddedOrUpdated < last) {
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
			indiValue = indiCell.initToday(value);
			this.resultArray[0].add(indiValue);
		}

		if (lastItemAddedOrUpdated == last) {
			OHLCDataItem value = this.getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
			indiValue = indiCell.updateToday(value);
			this.resultArray[0].set(lastItemAddedOrUpdated, indiValue);
		}
	}

	@Override
	public boolean isStandAlone() {
		return true;
	}
}
