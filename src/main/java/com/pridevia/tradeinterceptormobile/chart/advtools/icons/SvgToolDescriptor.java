/*
 * Holds an icon type and the path-data string drawn for it; SvgTool keeps one in a non-transient
 * field, so it is serializable.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.icons;

import java.io.Serializable;

public class SvgToolDescriptor implements
    Serializable
{

  private static final long serialVersionUID = 1L;

  public SvgToolType toolType;

  public String svgToolPath;

  public SvgToolDescriptor(
      SvgToolType svgToolType,
      String icon_name, String svgToolPath)
  {
    this.toolType = svgToolType;
    this.svgToolPath = svgToolPath;
  }
}
