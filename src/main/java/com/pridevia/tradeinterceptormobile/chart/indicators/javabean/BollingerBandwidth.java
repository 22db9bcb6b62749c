/*
 * Adapts a BollingerBandwidthCell into a chart indicator that fills one result series from a price
 * source. The constructor stores the default period and k, then builds an editable "Parameters"
 * group and a style group in the inherited properties list. doCalcOnInit creates the result lists
 * and a fresh cell, then hands off to doCalcOnUpdate. That method appends a value for every source
 * bar past the lastItemAddedOrUpdated cursor and then recomputes the newest bar in place.
 * getParamString relies on the format object that doInitTransient creates.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.BollingerBandwidthCell;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.text.DecimalFormat;

public class BollingerBandwidth extends AbstractIndicator
{

   private BollingerBandwidthCell indiCell;
   private Double kTimes;
   private DecimalFormat oneDigitPrecisionFormat;

   public BollingerBandwidth(String name, Integer suffix)
   {
      super(name, suffix);
      // Both defaults must be assigned before setDefaultProperties, because that method passes the
      // current period and kTimes values into the property objects it builds.
      period = 14;
      kTimes = 2.;
      setDefaultProperties();

      setDefaultLevels();
      setDefaultDrawingStyle();
      this.decimalPrecision = 4;
   }

   @Override
   protected void setDefaultProperties()
   {
      IndicatorPropertyX property = new IndicatorPropertyX(this,
            "Parameters", "", "", IndicatorPropertyType.Croup, null);

      IndicatorPropertyX.ValueHolder periodRangeX = new IndicatorPropertyX.ValueHolder(1,
            Integer.MAX_VALUE, 1);
      IndicatorPropertyX periodProperty = new IndicatorPropertyX(this,
            "Period", "period", this.period, IndicatorPropertyType.IntField,
            periodRangeX);

      IndicatorPropertyX.ValueHolder k = new IndicatorPropertyX.ValueHolder(0.01,
            66., 1.);
      IndicatorPropertyX kTimesProperty = new IndicatorPropertyX(this,
            "k-Times", "kTimes", this.kTimes, IndicatorPropertyType.DoubleField,
            k);

      IndicatorPropertyX.ValueHolder displacementX = new IndicatorPropertyX.ValueHolder(0,
            Integer.MAX_VALUE, 1);
      IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this,
            "Displacement", "displacement", this.displacement,
            IndicatorPropertyType.IntField, displacementX);

      IndicatorPropertyX sourceAggregationType = PropertyHelper
            .getApplyToProperty(this);

      property.addPropety(periodProperty);
      property.addPropety(kTimesProperty);
      property.addPropety(displacementProperty);
      property.addPropety(sourceAggregationType);

      properties.add(property);

   }

   @Override
   protected void setDefaultDrawingStyle()
   {
      IndicatorPropertyX styleGroup = PropertyHelper
            .getDefaultPropertyStyleGroup(this, getSeriesNames(0), 0,
                  isStandAlone());
      properties.add(styleGroup);
   }

   public void setKTimes(Double kTimes)
   {
      this.kTimes = kTimes;
   }

   public Double getKTimes()
   {
      if (kTimes != null)
      {
         return kTimes;
      }
      // The getter never returns null: a missing k surfaces as a NullPointerException with a fixed
      // message, while getParamString falls back to an empty string instead.
      throw new NullPointerException("BollingerBandwidth(getKTimes is null)");
   }

   @Override
   protected void doInitTransient() {
      // This must run before getParamString, which synchronizes on this object; a null format
      // there would throw a NullPointerException.
      oneDigitPrecisionFormat = Localizer
            .getDecimalFormat(1);
   }

   @Override
   protected void doCalcOnInit() {
      createResultLists();
      
      // The cell receives period and kTimes only here, so a parameter edit reaches the calculation
      // only when this method runs again.
      indiCell = new BollingerBandwidthCell(period, this.kTimes);
      
      doCalcOnUpdate();
   }

   @Override
   protected void doCalcOnUpdate() {
      int masterSeriesItemsCount = getSourceDescriptor().source.getItemCount();
      // With an empty source nothing is appended or updated.
      if(masterSeriesItemsCount != 0) {
         // Bars after the cursor go through initToday and are appended. The cursor is
         // pre-incremented, so with the cursor at -1 and 3 bars, indices 0, 1 and 2 are appended
         // and the cursor ends at 2.
         for (; lastItemAddedOrUpdated < (masterSeriesItemsCount-1);) {
            OHLCDataItem itemToAdd = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double sourceValue = calcSource.get(itemToAdd);
            double result = indiCell.initToday(sourceValue);
            this.resultArray[0].add(result);
         }
         
         // The newest bar is then fed through updateToday and its slot is overwritten, so its
         // value is recomputed on every call even when the loop added nothing. In the example
         // above, index 2 is first set by initToday and then replaced.
         if(lastItemAddedOrUpdated == (masterSeriesItemsCount-1))
         {
            OHLCDataItem dataItemUpdated = getSourceDescriptor().source
                  .getOHLCDataItem(lastItemAddedOrUpdated);
            double sourceValue = calcSource.get(dataItemUpdated);
            double result = indiCell.updateToday(sourceValue);
            this.resultArray[0].set(lastItemAddedOrUpdated, result);
         }
      }
   }

   @Override
   public String getParamString()
   {
      if (period != null && kTimes != null)
      {
         String kTimesFormattedValue;
         // DecimalFormat is not thread-safe, so formatting happens while holding the format's own
         // lock.
         synchronized (oneDigitPrecisionFormat) {
            kTimesFormattedValue = oneDigitPrecisionFormat.format(kTimes);
         }
         return "(" + period.toString() + " " + kTimesFormattedValue + ")";
      } else
         return "";
   }

   @Override
   public String getCellName()
   {
      return compactCellName(BollingerBandwidthCell.class.getSimpleName());
   }

   @Override
   public boolean isStandAlone()
   {
      return true;
   }
}
