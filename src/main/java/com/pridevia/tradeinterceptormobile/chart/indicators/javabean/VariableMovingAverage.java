/*
 * Computes a variable moving average either from one price per OHLC bar or from an external series
 * of doubles, with period, displacement and apply-to as editable properties. doCalcOnInit creates
 * the result list and a VariableMovingAverageCell for the current period, then doCalcOnUpdate
 * appends one value for each new source index through initToday and recomputes the newest index
 * through updateToday. When the external list is unavailable, NaN takes its place so results stay
 * aligned with the source. The indicator reports itself as stand-alone only while an external
 * source is in use.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VariableMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class VariableMovingAverage extends AbstractIndicator {

  private VariableMovingAverageCell indiCell;

  public VariableMovingAverage(String longName, Integer shortName) {
    super(longName, shortName);
    // period must be set before setDefaultProperties, which copies it into periodProperty.
    period = 14;
    setDefaultProperties();
    setDefaultLevels();
    setDefaultDrawingStyle();
  }

  protected void setDefaultProperties() {
    IndicatorPropertyX parameterRootFolder;
    parameterRootFolder = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

    IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
    IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
    IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

    parameterRootFolder.addPropety(periodProperty);
    parameterRootFolder.addPropety(displacementProperty);
    parameterRootFolder.addPropety(applyToProperty);

    properties.add(parameterRootFolder);
  }

  protected void setDefaultDrawingStyle() {
    //create default drawing style
    IndicatorPropertyX categoryRootFolder = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, this.isStandAlone());
    properties.add(categoryRootFolder);
  }

  protected void doCalcOnInit() {
    createResultLists();
    // The cell is built with the period current at this point, so changing period takes effect
    // only on the next doCalcOnInit.
    indiCell = new VariableMovingAverageCell(period);
    doCalcOnUpdate();
  }

  protected void doCalcOnUpdate() {
    int last = getSourceDescriptor().source.size();
    if (last != 0) {
      last--;
      // Appends one result for each source index after the last processed one, so result index
      // always matches source index; for example, with size 5 and lastItemAddedOrUpdated at 2,
      // indices 3 and 4 are added.
      while (lastItemAddedOrUpdated < last) {
        double value;
        if (hasExternalSource) {
          DoubleList doubleList = getExternalSource();
          if (doubleList == null) {
            // The index still advances and NaN is stored when the external list is missing, which
            // keeps later values in their correct slots.
            lastItemAddedOrUpdated++;
            value = Double.NaN;
          } else {
            value = indiCell.initToday(doubleList.get(++lastItemAddedOrUpdated));
          }
        } else {
          OHLCDataItem OHLCDataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
          double source = calcSource.get(OHLCDataItem);
          value = indiCell.initToday(source);
        }
        resultArray[0].add(value);
      }
      // The newest bar can still change, so its value is recomputed with updateToday and
      // overwritten instead of appended.
      if (lastItemAddedOrUpdated == last) {
        double value;
        if (hasExternalSource) {
          DoubleList doubleList = getExternalSource();
          if (doubleList == null) {
            value = Double.NaN;
          } else {
            value = indiCell.updateToday(doubleList.get(lastItemAddedOrUpdated));
          }
        } else {
          OHLCDataItem OHLCDataItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
          double source = calcSource.get(OHLCDataItem);
          value = indiCell.updateToday(source);
        }
        // Here last and lastItemAddedOrUpdated are equal, so this writes the same slot that was
        // read.
        resultArray[0].set(last, value);
      }
    }
  }

  /**
   * This value also feeds the default drawing style, which setDefaultDrawingStyle builds once in
   * the constructor.
   */
  public boolean isStandAlone() {
    if (hasExternalSource) {
      return true;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public String getCellName() {
    return compactCellName(VariableMovingAverageCell.class.getSimpleName());
  }

  protected void doInitTransient() {
  }

  public boolean supportExternalDataSource() {
    return true;
  }

}
