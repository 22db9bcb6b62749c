/*
 * Computes a VIDYA moving average either from one price per OHLC bar or from an external series of
 * doubles, and exposes period, R2 scale, displacement and apply-to as editable properties.
 * doCalcOnInit builds a VIDYAMovingAverageCell from the current period and r2Scale, then
 * doCalcOnUpdate appends one value for each new source index through initToday and recomputes the
 * newest index through updateToday. doInitTransient resets r2Scale to 0.25 and creates the
 * formatter that getParamString locks on, so it has to run before getParamString is called. The
 * indicator counts as stand-alone only while an external source is in use.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.VIDYAMovingAverageCell;
import com.pridevia.indicators.queues.DoubleList;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class VIDYAMovingAverage extends AbstractIndicator {

  /**
   * Decimal formatter
   */
  private DecimalFormat twoDigitPrecisionFormat;
  /**
   * The indicator's cell
   */
  private VIDYAMovingAverageCell indiCell;
  /**
   * R2 Scale property
   */
  private Double r2Scale;

  public VIDYAMovingAverage(String longName, Integer shortName) {
    super(longName, shortName);
    period = 14;
    // r2Scale must be set before setDefaultProperties, which reads its value into scaleProperty.
    r2Scale = 0.33;
    setDefaultProperties();
    setDefaultLevels();
    setDefaultDrawingStyle();
  }

  protected void setDefaultProperties() {
    IndicatorPropertyX parameterRootFolder;
    parameterRootFolder = new IndicatorPropertyX(this, "Parameters", "", "", IndicatorPropertyType.Croup, null);

    IndicatorPropertyX periodProperty = new IndicatorPropertyX(this, "Period", "period", period, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));
    IndicatorPropertyX scaleProperty = new IndicatorPropertyX(this, "R2Scale", "r2Scale", r2Scale, IndicatorPropertyType.DoubleField, new IndicatorPropertyX.ValueHolder(0.01, 1d, 0.01));
    IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this, "Displacement", "displacement", displacement, IndicatorPropertyType.IntField, new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));
    IndicatorPropertyX applyToProperty = PropertyHelper.getApplyToProperty(this);

    parameterRootFolder.addPropety(periodProperty);
    parameterRootFolder.addPropety(scaleProperty);
    parameterRootFolder.addPropety(displacementProperty);
    parameterRootFolder.addPropety(applyToProperty);

    properties.add(parameterRootFolder);
  }

  protected void setDefaultDrawingStyle() {
    //create default drawing style
    IndicatorPropertyX categoryRootFolder = PropertyHelper.getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0, this.isStandAlone());
    properties.add(categoryRootFolder);
  }

  protected void doInitTransient() {
    // This overrides the 0.33 set in the constructor whenever the method runs.
    r2Scale = new Double(0.25);
    twoDigitPrecisionFormat = Localizer.getDecimalFormat(2);
  }

  public void setR2Scale(Double r2Scale) {
    this.r2Scale = r2Scale;
  }

  public Double getR2Scale() {
    // setR2Scale accepts null, and this getter turns a null into a NullPointerException with a
    // class-specific message.
    if (r2Scale == null) {
      throw new NullPointerException("VIDYAMovingAverage (R2Scale is null)");
    }
    return r2Scale;
  }

  protected void doCalcOnInit() {
    createResultLists();
    // The cell takes r2Scale as it is now, so a later setR2Scale or doInitTransient reset only
    // takes effect after doCalcOnInit runs again.
    indiCell = new VIDYAMovingAverageCell(period, r2Scale);
    doCalcOnUpdate();
  }

  protected void doCalcOnUpdate() {
    int last = getSourceDescriptor().source.size();
    if (last != 0) {
      last--;
      while (lastItemAddedOrUpdated < last) {
        double value;
        if (hasExternalSource) {
          DoubleList doubleList = getExternalSource();
          // With no external list available, the index still advances and NaN is appended, so
          // result positions stay aligned with source indices.
          if (doubleList == null) {
            lastItemAddedOrUpdated++;
            value = Double.NaN;
          } else {
            // The external list is read at the same index as the source, so it is expected to hold
            // at least as many values as the source has bars.
            value = indiCell.initToday(doubleList.get(++lastItemAddedOrUpdated));
          }
        } else {
          OHLCDataItem OHLCDataItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
          // calcSource reduces the whole bar to the single price the cell works on.
          double source = calcSource.get(OHLCDataItem);
          value = indiCell.initToday(source);
        }
        resultArray[0].add(value);
      }
      // The newest index is recomputed in place; if the external list is missing, NaN is stored
      // and the cell is not updated.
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
        resultArray[0].set(last, value);
      }
    }
  }

  public boolean isStandAlone() {
    if (hasExternalSource) {
      return true;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public String getParamString() {
    if ((period != null) && (r2Scale != null)) {
      String r2ScaleStr = "";
      // DecimalFormat is not thread-safe, so calls are serialized on the formatter; for example,
      // period 14 and r2Scale 0.25 give "(14 0.25)", with the separator set by the localized
      // format.
      synchronized (twoDigitPrecisionFormat) {
        r2ScaleStr = twoDigitPrecisionFormat.format(r2Scale);
      }
      return "(" + period.toString() + " " + r2ScaleStr + ")";
    } else {
      // If either parameter is null, the parameter string is left empty instead of printing
      // "null".
      return "";
    }
  }

  /**
   * {@inheritDoc}
   */
  public String getCellName() {
    return compactCellName(VIDYAMovingAverageCell.class.getSimpleName());
  }

  public boolean supportExternalDataSource() {
    return true;
  }

}
