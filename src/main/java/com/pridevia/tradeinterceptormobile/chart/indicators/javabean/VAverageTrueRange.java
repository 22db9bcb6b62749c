/*
 * Computes the V Average True Range series from the OHLC bars of the chart's source and exposes
 * its settings as editable properties. The constructor sets the defaults (period 14, percent 100)
 * before it builds the Parameters folder, so the properties start with those values. doCalcOnInit
 * creates the result list and a VAverageTrueRangeCell from the current period and percent.
 * doCalcOnUpdate then feeds bars to that cell: bars not yet seen go through initToday and are
 * appended, and the newest bar goes through updateToday and is overwritten. The percent setting is
 * exchanged with the server under the name "percentage".
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VAverageTrueRangeCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

/**
 * V Average True Range indicator.
 */
public class VAverageTrueRange extends AbstractIndicator {

  /**
   * Percent property
   */
  private double percent;

  /**
   * The indicator's cell
   */
  private VAverageTrueRangeCell indiCell;


  public VAverageTrueRange(String longName, Integer shortName) {
    super(longName, null, shortName);
    // period and percent must be assigned before setDefaultProperties, because that method copies
    // their current values into the property objects.
    period = 14;
    percent = 100.0;
    setDefaultProperties();
    setDefaultLevels();
    setDefaultDrawingStyle();
    decimalPrecision = 4;
  }

  /**
   * Set properties to their default value.
   */
  protected void setDefaultProperties() {
    IndicatorPropertyX parameterRootFolder;
    parameterRootFolder = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

    IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
    // The property name "percent" matches getPercent and setPercent, and getServerFieldName
    // renames it to "percentage".
    IndicatorPropertyX percentProperty = new IndicatorPropertyX(this, "Percent", "percent", new Double(percent), IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(0d, 1000d, 0.1d));
    IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

    parameterRootFolder.addPropety(periodProperty);
    parameterRootFolder.addPropety(percentProperty);
    parameterRootFolder.addPropety(displacementProperty);
    properties.add(parameterRootFolder);
  }

  /**
   * Sets the default drawing style
   */
  protected void setDefaultDrawingStyle() {
    //create default drawing style
    IndicatorPropertyX categoryRootFolder = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, this.isStandAlone());
    properties.add(categoryRootFolder);
  }

  /**
   * Creates result ArrayLists with the specified capacity and initializes the calculating cell
   */
  protected void doCalcOnInit() {
    // Sets the leading count for series 0 to one before the result lists are created; the other
    // two indicators here leave it unset.
    leadingNaNCount[0] = 1;
    createResultLists();
    // percent is passed by value, so a later setPercent does not change this cell; results pick up
    // a new percent only after doCalcOnInit builds a new cell.
    indiCell = new VAverageTrueRangeCell(period, percent);
    doCalcOnUpdate();
  }

  /**
   * Update result ArrayLists
   */
  protected void doCalcOnUpdate() {
    int last = getSourceDescriptor().source.getItemCount();
    // An empty source computes nothing and leaves the result list as createResultLists made it.
    if (last != 0) {
      last--;
      // Each bar after the last processed index is appended once; for example, with 5 bars and
      // lastItemAddedOrUpdated at 2, indices 3 and 4 are added, which keeps result index equal to
      // bar index.
      while (lastItemAddedOrUpdated < last) {
        OHLCDataItem OHLCDataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
        double value = indiCell.initToday(OHLCDataItem);
        resultArray[0].add(value);
      }
      // The newest bar may still be changing, so it is recomputed with updateToday and written
      // over its existing slot instead of being appended again.
      if (lastItemAddedOrUpdated == last) {
        OHLCDataItem OHLCDataItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
        double value = indiCell.updateToday(OHLCDataItem);
        resultArray[0].set(lastItemAddedOrUpdated, value);
      }
    }
  }

  /**
   * Get Percent property value
   *
   * @return Percent property value
   */
  public double getPercent() {
    return percent;
  }

  /**
   * Set the Percent property
   *
   * @param percent The Percent value.
   */
  public void setPercent(double percent) {
    this.percent = percent;
  }

  /**
   * {@inheritDoc}
   */
  public String getCellName() {
    return compactCellName(VAverageTrueRangeCell.class.getSimpleName());
  }

  protected void doInitTransient() {
  }

  @Override
  public boolean isStandAlone() {
    return true;
  }

  /**
   * Maps only "percent" to "percentage" and is the inverse of getPropertyFieldName, so a round
   * trip returns the same name; a null fieldName throws NullPointerException from equals.
   */
  public String getServerFieldName(String fieldName) {
    if (fieldName.equals("percent")) {
      return "percentage";
    }
    return fieldName;
  }

  public String getPropertyFieldName(String fieldName) {
    if (fieldName.equals("percentage")) {
      return "percent";
    }
    return fieldName;
  }

}
