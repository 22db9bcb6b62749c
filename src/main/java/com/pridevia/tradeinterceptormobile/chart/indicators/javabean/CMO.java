/*
 * Exposes a CMOCell as a single-series chart indicator with a period of 14, fixed bounds of 100
 * and -100, and levels at 50 and -50. Construction adds a parameter group, with period,
 * displacement and apply-to choice, and a style group to the inherited properties list.
 * doCalcOnInit rebuilds the result lists and the cell, then delegates to doCalcOnUpdate.
 * doCalcOnUpdate reduces each bar to one value through calcSource and advances the
 * lastItemAddedOrUpdated cursor. It also recomputes the newest bar on each call.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.CMOCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class CMO extends AbstractIndicator
{

   private CMOCell indiCell;

   public CMO(String name, Integer suffix)
   {
      super(name, suffix);
      period = 14;
      // Levels and bounds are written straight into the inherited fields before
      // setDefaultProperties and setDefaultLevels run, so they are already present during that
      // default setup.
      this.levels.add(50.);
      this.levels.add(-50.);
      this.fixMax = 100.;
      this.fixMin = -100.;
      setDefaultProperties();

      setDefaultLevels();
      setDefaultDrawingStyle();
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

      IndicatorPropertyX sourceAggregationType = PropertyHelper
            .getApplyToProperty(this);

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
      properties.add(styleGroup);
   }

   @Override
   protected void doInitTransient()
   {
   }

   @Override
   protected void doCalcOnInit() {
      createResultLists();
      
      // A new cell starts from empty state with the current period, so period changes only reach
      // the calculation through re-initialisation.
      indiCell = new CMOCell(period);
      
      doCalcOnUpdate();
   }

   @Override
   protected void doCalcOnUpdate() {
      int masterSeriesItemsCount = getSourceDescriptor().source.getItemCount();
      if(masterSeriesItemsCount != 0) {
         // New bars from the cursor onward go through initToday and are appended. A cursor of 9
         // with 12 items appends indices 10 and 11.
         for (; lastItemAddedOrUpdated < (masterSeriesItemsCount-1);) {
            OHLCDataItem itemToAdd = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
            double sourceValue = calcSource.get(itemToAdd);
            double result = indiCell.initToday(sourceValue);
            this.resultArray[0].add(result);
         }
         
         // The final bar is recalculated with updateToday and its stored value replaced, even when
         // the loop appended nothing.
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
   public String getCellName()
   {
      return compactCellName(CMOCell.class.getSimpleName());
   }

   @Override
   public boolean isStandAlone()
   {
      return true;
   }
}
