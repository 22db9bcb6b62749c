/*
 * Pairs an indicator with its helper in one mutable holder. The constructor stores both references
 * as given, and the setters can replace either one later, with no null checks.
 */
package com.pridevia.tradeinterceptormobile.wrapers;

import com.pridevia.charting.indicators.AbstractIndicator;
import com.pridevia.charting.indicators.impl.IndicatorHelper;

public class IndicatorData {
  private IndicatorHelper indHelper;
  private AbstractIndicator indicator;

  public IndicatorData(IndicatorHelper indHelper, AbstractIndicator indicator) {
    this.indHelper = indHelper;
    this.indicator = indicator;
  }

  public IndicatorHelper getIndHelper() {
    return indHelper;
  }

  public void setIndHelper(IndicatorHelper indHelper) {
    this.indHelper = indHelper;
  }

  public AbstractIndicator getIndicator() {
    return indicator;
  }

  public void setIndicator(AbstractIndicator indicator) {
    this.indicator = indicator;
  }
}
