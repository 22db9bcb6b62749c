/*
 * Fixed integer codes from 100 to 107 that PropertyHelper assigns as keys to style properties, so
 * that findPropertyAtKey can locate them.
 */
package com.pridevia.charting.indicators.impl;

public enum IndicatorPropertyIndex
  {
  ColorUpTrend(100),
  ColorDownTrend(101),
  Size(102),
  Visible(103),
  Autoscale(104),
  Type(105),
  Neutral(106),
  YAxisPrice(107);

  private int code;

  IndicatorPropertyIndex(final int forCode)
    {
    setCode(forCode);
    }

  private void setCode(final int code)
    {
    this.code = code;
    }

  public int getCode()
    {
    return this.code;
    }
  }
