/*
 * Builds ready-made IndicatorPropertyX trees for common indicator settings and finds groups in a
 * top-level property list. A choice setting is a MultiValue or CustomMultiValue parent whose
 * TitleValue children hold the option values. Those children have empty field names, so only the
 * parent writes to the indicator. Style groups are named "Style " plus a given name and filled
 * with entries keyed from IndicatorPropertyIndex; findStyleGroup relies on the same naming to find
 * them.
 */
package com.pridevia.charting.indicators.impl;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.indicators.cells.AverageFactory;
import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;

import java.util.List;

public class PropertyHelper
  {

  private PropertyHelper()
    {
    super();
    }

  public static IndicatorPropertyX getApplyToProperty(final AbstractIndicator owner, final String dname,
      final String fname, final CalculationSource init)
    {
    // The parent's field name, such as calcSource, receives the chosen source. Its seven children
    // offer OPEN, HIGH, LOW, CLOSE, TYPICAL_PRICE, WEIGHTED_CLOSE and MEDIAN, labelled by getName.
    final IndicatorPropertyX applyToProp = new IndicatorPropertyX(owner, dname, fname, init,
        IndicatorPropertyType.MultiValue, null);
    applyToProp.addPropety(new IndicatorPropertyX(owner, CalculationSource.OPEN.getName(), "", CalculationSource.OPEN,
        IndicatorPropertyType.TitleValue, null));
    applyToProp.addPropety(new IndicatorPropertyX(owner, CalculationSource.HIGH.getName(), "", CalculationSource.HIGH,
        IndicatorPropertyType.TitleValue, null));
    applyToProp.addPropety(new IndicatorPropertyX(owner, CalculationSource.LOW.getName(), "", CalculationSource.LOW,
        IndicatorPropertyType.TitleValue, null));
    applyToProp
        .addPropety(new IndicatorPropertyX(owner, CalculationSource.CLOSE.getName(), "", CalculationSource.CLOSE,
            IndicatorPropertyType.TitleValue, null));
    applyToProp.addPropety(new IndicatorPropertyX(owner, CalculationSource.TYPICAL_PRICE.getName(), "",
        CalculationSource.TYPICAL_PRICE, IndicatorPropertyType.TitleValue, null));
    applyToProp.addPropety(new IndicatorPropertyX(owner, CalculationSource.WEIGHTED_CLOSE.getName(), "",
        CalculationSource.WEIGHTED_CLOSE, IndicatorPropertyType.TitleValue, null));
    applyToProp.addPropety(new IndicatorPropertyX(owner, CalculationSource.MEDIAN.getName(), "",
        CalculationSource.MEDIAN, IndicatorPropertyType.TitleValue, null));
    return applyToProp;
    }

  public static IndicatorPropertyX getApplyToProperty(final AbstractIndicator owner)
    {
    // Default apply-to setting: label Apply to, field calcSource, initial value CLOSE. If the
    // indicator class has no calcSource field, setValue logs an invalid property name.
    final IndicatorPropertyX applyToProp = getApplyToProperty(owner, "Apply to", "calcSource", CalculationSource.CLOSE);
    return applyToProp;
    }

  public static IndicatorPropertyX getAverageToProperty(final AbstractIndicator owner, final AverageFactory init)
    {
    // Uses the label Average and writes to the field averageType.
    final IndicatorPropertyX averageProperty = getAverageToProperty(owner, "Average", "averageType", init);
    return averageProperty;
    }

  public static IndicatorPropertyX getAverageToProperty(final AbstractIndicator owner, final String dname,
      final String fname, final AverageFactory init)
    {
    // Offers five averages, SIMPLE, EXPONENTIAL, WEIGHTED, TRIANGULAR and HULL, labelled by
    // toString.
    final IndicatorPropertyX averProperty = new IndicatorPropertyX(owner, dname, fname, init,
        IndicatorPropertyType.MultiValue, null);
    averProperty.addPropety(new IndicatorPropertyX(owner, AverageFactory.SIMPLE.toString(), "", AverageFactory.SIMPLE,
        IndicatorPropertyType.TitleValue, null));
    averProperty.addPropety(new IndicatorPropertyX(owner, AverageFactory.EXPONENTIAL.toString(), "",
        AverageFactory.EXPONENTIAL, IndicatorPropertyType.TitleValue, null));
    averProperty.addPropety(new IndicatorPropertyX(owner, AverageFactory.WEIGHTED.toString(), "",
        AverageFactory.WEIGHTED, IndicatorPropertyType.TitleValue, null));
    averProperty.addPropety(new IndicatorPropertyX(owner, AverageFactory.TRIANGULAR.toString(), "",
        AverageFactory.TRIANGULAR, IndicatorPropertyType.TitleValue, null));
    averProperty.addPropety(new IndicatorPropertyX(owner, AverageFactory.HULL.toString(), "", AverageFactory.HULL,
        IndicatorPropertyType.TitleValue, null));
    return averProperty;
    }

  public static IndicatorPropertyX getTypeProperty(final AbstractIndicator owner)
    {
    // Carries key 105 from IndicatorPropertyIndex.Type, so findPropertyAtKey can find it. Its
    // empty field name means a selection is only stored, not written to the indicator.
    final IndicatorPropertyX prop = new IndicatorPropertyX(owner, "Type", "", TypeUtility.Line,
        IndicatorPropertyType.MultiValue, IndicatorPropertyIndex.Type.getCode(), null);
    prop.addPropety(new IndicatorPropertyX(owner, TypeUtility.Line.name(), "", TypeUtility.Line,
        IndicatorPropertyType.TitleValue, null));
    prop.addPropety(new IndicatorPropertyX(owner, TypeUtility.Histogram.name(), "", TypeUtility.Histogram,
        IndicatorPropertyType.TitleValue, null));
    prop.addPropety(new IndicatorPropertyX(owner, TypeUtility.Points.name(), "", TypeUtility.Points,
        IndicatorPropertyType.TitleValue, null));
    prop.addPropety(new IndicatorPropertyX(owner, TypeUtility.DashLine.name(), "", TypeUtility.DashLine,
        IndicatorPropertyType.TitleValue, null));
    return prop;
    }

  public static IndicatorPropertyX getColorsProperty(final AbstractIndicator owner, final String dname, final int anind)
    {
    // Starts from a fixed integer value and takes its key from the caller, such as 100 for
    // ColorUpTrend, then sets the Color style.
    final IndicatorPropertyX prop = new IndicatorPropertyX(owner, dname, "", Integer.valueOf(0xFF00FF00),
        IndicatorPropertyType.CustomMultiValue, anind, null);
    prop.setStyle(IndicatorPropertyStyle.Color);
    return prop;
    }

  public static IndicatorPropertyX getLineSizeProperty(final AbstractIndicator owner)
    {
    // An UpDown editor starting at 1 and bounded from 1 to 10 in steps of 1, with key 102 and tag
    // pt.
    final IndicatorPropertyX prop = new IndicatorPropertyX(owner, "Size", "", Integer.valueOf(1),
        IndicatorPropertyType.UpDown, IndicatorPropertyIndex.Size.getCode(),
        new IndicatorPropertyX.ValueHolder<Integer>(1, 10, 1));
    prop.setTag("pt");
    return prop;
    }

  public static IndicatorPropertyX getTimescaleProperty(final AbstractIndicator owner)
    {
    // Writes to the field pivotTimeFrame. The options map One Day, One Week and One Month to 9, 10
    // and 11, with 9 as the default.
    final IndicatorPropertyX props = new IndicatorPropertyX(owner, "Timescale", "pivotTimeFrame", Integer.valueOf(9),
        IndicatorPropertyType.CustomMultiValue, null);
    props.setStyle(IndicatorPropertyStyle.Timescale);
    props.addPropety(new IndicatorPropertyX(owner, "One Day", "", Integer.valueOf(9), IndicatorPropertyType.TitleValue,
        null));
    props.addPropety(new IndicatorPropertyX(owner, "One Week", "", Integer.valueOf(10),
        IndicatorPropertyType.TitleValue, null));
    props.addPropety(new IndicatorPropertyX(owner, "One Month", "", Integer.valueOf(11),
        IndicatorPropertyType.TitleValue, null));
    return props;
    }

  public static IndicatorPropertyX getDefaultPropertyStyleGroup(final AbstractIndicator ind, final String name,
      final int ind1, final boolean overlay)
    {
    // The group's display name, for example Style Main for the name Main, is what findStyleGroup
    // later matches. ind1 becomes the group's key.
    final IndicatorPropertyX group = new IndicatorPropertyX(ind, Localizer.formatInvariant("Style %s", name), "", "",
        IndicatorPropertyType.Croup, ind1, null);
    final IndicatorPropertyX colorUpProperty = getColorsProperty(ind, "Color Uptrend",
        IndicatorPropertyIndex.ColorUpTrend.getCode());
    final IndicatorPropertyX colorDownProperty = getColorsProperty(ind, "Color Downtrend",
        IndicatorPropertyIndex.ColorDownTrend.getCode());
    final IndicatorPropertyX lineSizeProperty = getLineSizeProperty(ind);
    final IndicatorPropertyX visible = new IndicatorPropertyX(ind, "Visible", "", Boolean.valueOf(true),
        IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);
    final IndicatorPropertyX autoscale = new IndicatorPropertyX(ind, "Auto Scale", "", Boolean.valueOf(false),
        IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Autoscale.getCode(), null);
    final IndicatorPropertyX type = getTypeProperty(ind);
    final IndicatorPropertyX yAxisValue = new IndicatorPropertyX(ind, "Show value on Y-axis", "", Boolean.valueOf(true),
        IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.YAxisPrice.getCode(), null);
    group.addPropety(colorUpProperty);
    group.addPropety(colorDownProperty);
    group.addPropety(lineSizeProperty);
    group.addPropety(visible);
    // Auto Scale is added only for non-overlay indicators, so an overlay group has six children
    // and any other group seven. Their order is up colour, down colour, size, visible, auto scale,
    // type and Y-axis value.
    if (!overlay)
      {
      group.addPropety(autoscale);
      }
    group.addPropety(type);
    group.addPropety(yAxisValue);
    return group;
    }

  public static IndicatorPropertyX getPatternPropertyStyleGroup(final AbstractIndicator ind, final String name,
      final String fieldname, final int ind1)
    {
    final IndicatorPropertyX group = new IndicatorPropertyX(ind, Localizer.formatInvariant("Style %s", name), "", "",
        IndicatorPropertyType.Croup, ind1, null);
    final IndicatorPropertyX colorUpProperty = getColorsProperty(ind, "Color",
        IndicatorPropertyIndex.ColorUpTrend.getCode());
    // Unlike the default group, Visible here writes to the caller's field, so toggling it updates
    // the indicator by reflection. The single colour entry reuses the ColorUpTrend key 100.
    final IndicatorPropertyX visible = new IndicatorPropertyX(ind, "Visible", fieldname, Boolean.valueOf(true),
        IndicatorPropertyType.ToggleSwitch, IndicatorPropertyIndex.Visible.getCode(), null);
    group.addPropety(colorUpProperty);
    group.addPropety(visible);
    return group;
    }

  public static IndicatorPropertyX findLevelsGroup(final List<IndicatorPropertyX> props)
    {
    // Scans only the given list, not nested children, and returns the first entry whose display
    // name is exactly Levels, or null if none matches.
    for (final IndicatorPropertyX indicatorPropertyX : props)
      {
      if (indicatorPropertyX.getDisplayName().equals("Levels"))
        {
        return indicatorPropertyX;
        }
      }
    return null;
    }

  public static IndicatorPropertyX findStyleGroup(final String name, final List<IndicatorPropertyX> props)
    {
    for (final IndicatorPropertyX indProperty : props)
      {
      // Rebuilds the display name the same way the group builders do, so a lookup for Main matches
      // a group created with Main. Only top-level entries are checked.
      if (indProperty.getDisplayName().equals(Localizer.formatInvariant("Style %s", name)))
        {
        return indProperty;
        }
      }
    return null;
    }

  }
