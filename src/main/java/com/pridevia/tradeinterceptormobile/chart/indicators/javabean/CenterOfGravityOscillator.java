/*
 * Wraps a CenterOfGravityCell as a chart indicator with two output series, CG and CG1, fed from
 * the median price by default. The two names are passed to the base constructor, registered as
 * channels and restored in doInitTransient, always in the same order, so index 0 means CG and
 * index 1 means CG1. This holds for styles, leading counts and result lists. doCalcOnInit sets the
 * leading counts, rebuilds the lists and the cell, then runs doCalcOnUpdate. That method appends
 * both series for new bars and recomputes the newest bar. CG comes from the cell's return value,
 * and CG1 is read from the cell afterwards.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.CenterOfGravityCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class CenterOfGravityOscillator extends AbstractIndicator
{

   private CenterOfGravityCell indiCell;

   public CenterOfGravityOscillator(String name, Integer suffix)
   {
      super(name, new String[] { "CG", "CG1" }, suffix);
      // Assigned before setDefaultProperties so the period property is created with 14 as its
      // value.
      period = 14;
      setDefaultProperties();

      setDefaultLevels();
      setDefaultDrawingStyle();
      this.decimalPrecision = 4;
   }

   @Override
   protected void registerChannels()
   {
      // The channel order here matches the series names given to the constructor: CG first, then
      // CG1.
      channels.add(CenterOfGravityCell.Channels.CG.name());
      channels.add(CenterOfGravityCell.Channels.CG1.name());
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

      IndicatorPropertyX.ValueHolder displacementX = new IndicatorPropertyX.ValueHolder(0,
            Integer.MAX_VALUE, 1);
      IndicatorPropertyX displacementProperty = new IndicatorPropertyX(this,
            "Displacement", "displacement", this.displacement, IndicatorPropertyType.IntField,
            displacementX);

      IndicatorPropertyX sourceAggregationType = PropertyHelper
            .getApplyToProperty(this);
      // Replaces the apply-to property's value with MEDIAN before it joins the group, so the cell
      // receives median prices unless the user changes it.
      sourceAggregationType.setValue(CalculationSource.MEDIAN);
      
      property.addPropety(periodProperty);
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
      // The second style group belongs to series index 1, which receives the CG1 values in
      // doCalcOnUpdate.
      IndicatorPropertyX signalSeriesProperty = PropertyHelper
            .getDefaultPropertyStyleGroup(this, getSeriesNames(1), 1,
                  isStandAlone());

      // opaque red (ARGB 0xFFFF0000)
      Integer red = -65536;
      IndicatorPropertyX trendColorProperty = signalSeriesProperty.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
      trendColorProperty.setValue(red);
      trendColorProperty = signalSeriesProperty.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
      trendColorProperty.setValue(red);
      // The same local variable is reused to reach the line-type property of the CG1 group, which
      // is set to a dashed line.
      trendColorProperty = signalSeriesProperty.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
      trendColorProperty.setValue(TypeUtility.DashLine);
      
      properties.add(styleGroup);
      properties.add(signalSeriesProperty);
   }

   @Override
   protected void doInitTransient()
   {
      // Restores the same short series names the constructor passed in, in the same CG, CG1 order.
      this.seriesInfo.initShortSeriesNames(new String[] { "CG", "CG1" });
   }

   @Override
   protected void doCalcOnInit() {
      // Both series get a leading count equal to period, which is 14 by default. These counts are
      // assigned before createResultLists runs.
      leadingNaNCount[0] = period;
      leadingNaNCount[1] = period;
      
      createResultLists();
      
      indiCell = new CenterOfGravityCell(period);
      
      doCalcOnUpdate();
   }

   @Override
   protected void doCalcOnUpdate() {
      int masterSeriesItemsCount = getSourceDescriptor().source.getItemCount();
      if(masterSeriesItemsCount != 0) {
         for (; lastItemAddedOrUpdated < (masterSeriesItemsCount-1);) {
            OHLCDataItem itemToAdd = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double sourceValue = calcSource.get(itemToAdd);
            double result = indiCell.initToday(sourceValue);
            // CG1 is read right after initToday, so it belongs to the same bar as result. Reading
            // it before that call would give the previous bar's signal.
            double signalResult = indiCell.get(CenterOfGravityCell.Channels.CG1);
            this.resultArray[0].add(result);
            this.resultArray[1].add(signalResult);
         }
         
         if(lastItemAddedOrUpdated == (masterSeriesItemsCount-1))
         {
            OHLCDataItem dataItemUpdated = getSourceDescriptor().source
                  .getOHLCDataItem(lastItemAddedOrUpdated);
            double sourceValue = calcSource.get(dataItemUpdated);
            double result = indiCell.updateToday(sourceValue);
            // As in the loop, the signal is read only after updateToday has recomputed the newest
            // bar. Both series are then overwritten at the same index.
            double signalResult = indiCell.get(CenterOfGravityCell.Channels.CG1);
            this.resultArray[0].set(lastItemAddedOrUpdated, result);
            this.resultArray[1].set(lastItemAddedOrUpdated, signalResult);
         }
      }
   }

   @Override
   public String getCellName()
   {
      return compactCellName(CenterOfGravityCell.class.getSimpleName());
   }

   @Override
   public boolean isStandAlone()
   {
      return true;
   }
}
