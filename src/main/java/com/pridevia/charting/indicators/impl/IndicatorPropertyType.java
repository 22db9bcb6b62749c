/*
 * Kinds of indicator property. PropertyHelper uses Croup for groups, MultiValue for choice lists
 * and TitleValue for their options.
 */
package com.pridevia.charting.indicators.impl;

public enum IndicatorPropertyType
{
  Croup,
  MultiValue,
  CustomMultiValue,
  ChildPane,
  StringField,
  ToggleSwitch,
  TitleValue,
  IntField,
  LongField,
  DoubleField,
  UpDown,
  UpDownDouble,
  UpDownFloat,
  Levels,
  NaNDoubleField,
  Sessions,
  Dash,
  Slider,
  SliderDouble,
  SliderFloat
}
