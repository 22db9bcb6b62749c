/*
 * Makes a CCICell into a single-series chart indicator with a period of 14 and reference levels at
 * 100 and -100. Unlike the indicators that reduce each bar to one price, it passes whole
 * OHLCDataItem bars to the cell. For that reason its parameter group holds only period and
 * displacement. doCalcOnInit recreates the result lists and the cell, then doCalcOnUpdate appends
 * values for new bars and recomputes the latest one. That work is tracked through the inherited
 * lastItemAddedOrUpdated cursor.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.CCICell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class CCI extends AbstractIndicator
{

   private CCICell indiCell;

   public CCI(String name, Integer suffix)
   {
      super(name, suffix);
      // Set before setDefaultProperties, which copies the current period into the period property.
      period = 14;
      setDefaultProperties();

      setDefaultLevels();
      setDefaultDrawingStyle();
      // These two levels are added after the default level setup has run.
      addLevel(100.);
      addLevel(-100.);
      this.decimalPrecision = 2;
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

      // No apply-to property is added, since the cell reads the full bar rather than a single
      // calcSource value.
      property.addPropety(periodProperty);
      property.addPropety(displacementProperty);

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

   @Override
   protected void doInitTransient()
   {
   }

   @Override
   protected void doCalcOnInit() {
      createResultLists();
      
      // Any previous cell state is dropped, and the period captured here is the one used until the
      // next re-initialisation.
      indiCell = new CCICell(period);
      
      doCalcOnUpdate();
   }

   @Override
   protected void doCalcOnUpdate() {
      int masterSeriesItemsCount = getSourceDescriptor().source.getItemCount();
      if(masterSeriesItemsCount != 0) {
         // Each bar past the cursor is passed to initToday and appended. With the cursor at -1 and
         // 2 bars, indices 0 and 1 are appended and the cursor ends at 1.
         for (; lastItemAddedOrUpdated < (masterSeriesItemsCount-1);) {
            OHLCDataItem itemToAdd = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double result = indiCell.initToday(itemToAdd);
            this.resultArray[0].add(result);
         }
         
         // The latest bar is re-evaluated with updateToday and overwritten in place, so it is
         // refreshed on every call.
         if(lastItemAddedOrUpdated == (masterSeriesItemsCount-1))
         {
            OHLCDataItem dataItemUpdated = getSourceDescriptor().source
                  .getOHLCDataItem(lastItemAddedOrUpdated);
            double result = indiCell.updateToday(dataItemUpdated);
            this.resultArray[0].set(lastItemAddedOrUpdated, result);
         }
      }
   }

   @Override
   public String getCellName()
   {
      return compactCellName(CCICell.class.getSimpleName());
   }

   @Override
   public boolean isStandAlone()
   {
      return true;
   }
}
