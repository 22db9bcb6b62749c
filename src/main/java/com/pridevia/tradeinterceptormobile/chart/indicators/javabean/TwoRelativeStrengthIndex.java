/*
 * Computes two Relative Strength Index series side by side from the same bars, each with its own
 * period and price field. firstCell uses period and calcSource, and secondCell uses secondPeriod
 * and calcSourceSecond. doCalcOnInit rebuilds both cells, and doCalcOnUpdate feeds them together
 * so the two result lists stay the same length. Each new bar is appended to both series once, and
 * the last bar is recomputed in place. The indicator is always stand-alone, with levels at 70 and
 * 30, RSI 1 in blue and RSI 2 in red.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.indicators.cells.RelativeStrengthIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TwoRelativeStrengthIndex extends AbstractIndicator {
  /**
   * firstCell produces series 0 and secondCell produces series 1.
   */
  private RelativeStrengthIndexCell firstCell;
  private RelativeStrengthIndexCell secondCell;
  /**
   * Period of the second RSI, 8 by default, exposed as the secondPeriod property.
   */
  protected Integer secondPeriod;

  /**
   * Price field read from each bar for the second RSI, CLOSE by default. The first RSI reads the
   * inherited calcSource instead.
   */
  protected CalculationSource calcSourceSecond;

  public TwoRelativeStrengthIndex(String imgResource, Integer id) {
    super(imgResource, new String[]{"RSI 1", "RSI 2"}, id);
    period = 14;
    secondPeriod = 8;
    calcSourceSecond = CalculationSource.CLOSE;

    setDefaultProperties();
    setDefaultLevels();
    setDefaultDrawingStyle();

    // Reference levels at 70 and 30 are added after setDefaultLevels has run.
    addLevel(70.0);
    addLevel(30.0);

    decimalPrecision = 2;
  }

  @Override protected void setDefaultProperties() {
    IndicatorPropertyX group = new IndicatorPropertyX(this,
        "Parameters", "", "", IndicatorPropertyType.Croup, null );


    IndicatorPropertyX pPeriod =
        new IndicatorPropertyX(this, "First Period",
            "period",  period,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));

    IndicatorPropertyX pSecondPeriod =
        new IndicatorPropertyX(this, "Second Period",
            "secondPeriod",  secondPeriod,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(1, Integer.MAX_VALUE, 1));

    IndicatorPropertyX pDisplacement =
        new IndicatorPropertyX(this, "Displacement",
            "displacement",  displacement,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

    // Both apply-to properties default to CLOSE and are bound to calcSource and calcSourceSecond,
    // so each RSI can read a different price field.
    IndicatorPropertyX pApplyTo = PropertyHelper.getApplyToProperty(this,
        "RSI 1 Apply to", "calcSource",  CalculationSource.CLOSE);

    IndicatorPropertyX pApplySecondTo = PropertyHelper.getApplyToProperty(this,
        "RSI 2 Apply to", "calcSourceSecond",  CalculationSource.CLOSE);

    group.addPropety(pPeriod);
    group.addPropety(pSecondPeriod);
    group.addPropety(pDisplacement);
    group.addPropety(pApplyTo);
    group.addPropety(pApplySecondTo);

    properties.add(group);
  }

  @Override protected void setDefaultDrawingStyle() {

    IndicatorPropertyX g1 = PropertyHelper.getDefaultPropertyStyleGroup(this,
        getSeriesNames(0), 0, isStandAlone());

    // opaque blue (ARGB 0xFF0000FF)
    Integer c = -16776961;

    // Each colour is set only when its key is found in the group. A missing key leaves that colour
    // at its default.
    IndicatorPropertyX up = g1.findPropertyAtKey(IndicatorPropertyIndex.ColorUpTrend.getCode());
    if (up != null) {
      up.setValue(c);
    }

    IndicatorPropertyX down = g1.findPropertyAtKey(IndicatorPropertyIndex.ColorDownTrend.getCode());
    if (down != null) {
      down.setValue(c);
    }

    // The second group, for series 1, reuses c after it is switched from blue to red.
    IndicatorPropertyX g2 = PropertyHelper.getDefaultPropertyStyleGroup(this,
        getSeriesNames(1), 1, isStandAlone());

    // opaque red (ARGB 0xFFFF0000)
    c = -65536;

    up = g2.findPropertyAtKey(IndicatorPropertyIndex.ColorUpTrend.getCode());
    if (up != null) {
      up.setValue(c);
    }

    down = g2.findPropertyAtKey(IndicatorPropertyIndex.ColorDownTrend.getCode());
    if (down != null) {
      down.setValue(c);
    }

    properties.add(g1);
    properties.add(g2);
  }

  /**
   * These accessors match the calcSourceSecond key of the RSI 2 apply-to property.
   */
  public CalculationSource getCalcSourceSecond() {
    return calcSourceSecond;
  }

  public void setCalcSourceSecond(CalculationSource calcSourceSecond) {
    this.calcSourceSecond = calcSourceSecond;
  }

  @Override protected void doCalcOnInit() {
      createResultLists();
      // Builds fresh cells on each initialisation, so changed periods take effect only then.
      firstCell = new RelativeStrengthIndexCell(period);
      secondCell = new RelativeStrengthIndexCell(secondPeriod);
      doCalcOnUpdate();
  }

    @Override protected void doCalcOnUpdate() {

      final int newItemCount = getSourceDescriptor().source.getItemCount();
      if  (newItemCount == 0 ) {
          return;
      }

      // Each bar feeds both cells, the first with its calcSource value and the second with its
      // calcSourceSecond value. With periods 14 and 8, both series still gain exactly one value
      // per bar.
      for (int i = lastItemAddedOrUpdated; i < newItemCount - 1; i++) {
          OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
          double sourceValue = calcSource.get(newItem);
          double value = firstCell.initToday(sourceValue);
          double secondSourceValue = calcSourceSecond.get(newItem);
          double secondValue = secondCell.initToday(secondSourceValue);
          resultArray[0].add(value);
          resultArray[1].add(secondValue);
      }

      if (lastItemAddedOrUpdated == newItemCount - 1) {
          OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
          double sourceValue = calcSource.get(newItem);
          double value = firstCell.updateToday(sourceValue);
          double secondSourceValue = calcSourceSecond.get(newItem);
          double secondValue = secondCell.updateToday(secondSourceValue);
          // Both slots of the last bar are overwritten, not appended, so both lists keep one entry
          // per source item.
          resultArray[0].set(lastItemAddedOrUpdated, value);
          resultArray[1].set(lastItemAddedOrUpdated, secondValue);
      }

  }

    /**
     * Both series come from RelativeStrengthIndexCell, so one cell name covers the indicator.
     */
    @Override public String getCellName() {
        return compactCellName(RelativeStrengthIndexCell.class.getSimpleName());
    }

    /**
     * Shows both periods, such as "(14, 8)" with the defaults. Returns an empty string if either
     * period is null.
     */
    @Override
    public String getParamString() {
        if (period != null && secondPeriod != null)
            return String.format("(%s, %s)",period.toString(), secondPeriod.toString());
        else
            return "";
    }

    @Override protected void doInitTransient() {

    }

    @Override public boolean isStandAlone() {
        return true;
    }

}
