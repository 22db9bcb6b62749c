/*
 * Style tag on an indicator property. It is None unless a helper sets Color or Timescale.
 */
package com.pridevia.charting.indicators.impl;

public enum IndicatorPropertyStyle {
  None,
  Color,
  @Deprecated
  Size,
  Timescale,
  Timeframe
}
