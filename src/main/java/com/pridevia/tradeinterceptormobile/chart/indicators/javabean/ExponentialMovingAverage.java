/*
 * Computes an exponential moving average with ExponentialMovingAverageCell and keeps one result
 * per bar in resultArray[0]. When hasExternalSource is false, the input is calcSource's value of
 * each source bar; when it is true, the input is the external DoubleList entry at the same index.
 * doCalcOnInit creates a new cell from period and replays all bars through doCalcOnUpdate, which
 * appends unseen bars with initToday and recomputes the newest bar with updateToday. isStandAlone
 * simply reports hasExternalSource.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.ExponentialMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class ExponentialMovingAverage extends AbstractIndicator
{
  private ExponentialMovingAverageCell indiCell;

  public ExponentialMovingAverage(String sourceName, Integer sourceID)
  {
    super(sourceName, sourceID);

    // Assigned before setDefaultProperties so that the Period property is created holding 14.
    period = 14;
    setDefaultProperties();
    setDefaultLevels();
    setDefaultDrawingStyle();
  }

  protected void setDefaultProperties()
  {
    final IndicatorPropertyX groupStyle = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

    // Unlike the oscillators' 1..300 periods, this one has no upper limit other than
    // Integer.MAX_VALUE.
    IndicatorPropertyX xPropertyPeriod = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
    IndicatorPropertyX xPropertyDisplacement = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

    IndicatorPropertyX xPropertyApplyTo = PropertyHelper.getApplyToProperty(this);

    groupStyle.addPropety(xPropertyPeriod);
    groupStyle.addPropety(xPropertyDisplacement);

    groupStyle.addPropety(xPropertyApplyTo);

    properties.add(groupStyle);
  }

  protected void setDefaultDrawingStyle()
  {
    IndicatorPropertyX firstSeries = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, isStandAlone());
    properties.add(firstSeries);
  }

  public boolean isStandAlone()
  {
    return hasExternalSource;
  }

  protected void doCalcOnInit()
  {
    createResultLists();

    indiCell = new ExponentialMovingAverageCell(period);

    doCalcOnUpdate();
  }

  protected void doCalcOnUpdate()
  {
    int stop = getSourceDescriptor().source.size();

    if (stop == 0)
      return;

    stop--;

    while (lastItemAddedOrUpdated < stop)
    {
      // NaN is stored when the external source is not available
      double result = Double.NaN;

      if (hasExternalSource)
      {
        DoubleList list = getExternalSource();

        // When the external list is missing, the index still advances and NaN is appended, so the
        // results stay aligned at one per bar.
        if (list != null)
        {
          // The list is read at the bar's own index, so external values line up position by
          // position with the source bars.
          result = indiCell.initToday(list.get(++lastItemAddedOrUpdated));
        } else
          lastItemAddedOrUpdated++;
      } else
      {
        OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
        double data = calcSource.get(ohlcItem);
        result = indiCell.initToday(data);
      }

      resultArray[0].add(result);
    }

    if (lastItemAddedOrUpdated == stop)
    {
      double result = Double.NaN;

      if (hasExternalSource)
      {
        DoubleList list = getExternalSource();

        if (list != null)
        {
          // With no list, result stays NaN and overwrites the newest slot.
          result = indiCell.updateToday(list.get(lastItemAddedOrUpdated));
        }
      } else
      {
        OHLCDataItem ohlcItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
        double data = calcSource.get(ohlcItem);
        result = indiCell.updateToday(data);
      }

      // Here stop equals lastItemAddedOrUpdated, so this replaces the newest bar's value without
      // growing the list.
      resultArray[0].set(stop, result);
    }
  }

  public String getCellName()
  {
    return compactCellName(ExponentialMovingAverageCell.class.getSimpleName());
  }

  protected void doInitTransient()
  {
    // nothing to do.
  }

  public boolean supportExternalDataSource()
  {
    return true;
  }
}
