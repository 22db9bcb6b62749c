/*
 * Plot types offered as options by PropertyHelper.getTypeProperty, which defaults to Line.
 */
package com.pridevia.charting.indicators.impl;

public enum TypeUtility
  {
  Histogram, Line, Points, DashLine;

  }
