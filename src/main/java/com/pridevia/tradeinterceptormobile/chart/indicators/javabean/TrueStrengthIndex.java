/*
 * Computes a True Strength Index and its signal line as two series, using a TrueStrengthIndexCell
 * built from rPeriod, sPeriod and signalPeriod. doCalcOnInit builds the result lists and the cell.
 * doCalcOnUpdate then appends one TSI value and one signal value per new bar and recomputes the
 * last bar in place, tracked by lastItemAddedOrUpdated. getServerFieldName and
 * getPropertyFieldName translate the three period keys to and from server names. The indicator is
 * always stand-alone, with levels at -25 and 25 and a red dashed signal line.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators.javabean;

import com.pridevia.charting.indicators.impl.IndicatorPropertyIndex;
import com.pridevia.charting.indicators.impl.IndicatorPropertyType;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;
import com.pridevia.charting.indicators.impl.PropertyHelper;
import com.pridevia.charting.indicators.impl.TypeUtility;
import com.pridevia.indicators.cells.TrueStrengthIndexCell;
import com.pridevia.tradeinterceptormobile.chart.indicators.AbstractIndicator;
import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

public class TrueStrengthIndex extends AbstractIndicator {
  private TrueStrengthIndexCell indiCell;

  /**
   * Defaults are 25, 13 and 7. The fields are boxed, so the setters can store null, which the
   * getters then reject.
   */
  private Integer rPeriod = 25;
  private Integer sPeriod = 13;
  private Integer signalPeriod = 7;

  public TrueStrengthIndex(String imgResource, Integer id) {
    // Series index 0 is TSI and index 1 is Signal, matching the resultArray indices used in
    // doCalcOnUpdate.
    super(imgResource, new String[]{"TSI", "Signal"}, id);

    setDefaultProperties();
    setDefaultLevels();
    setDefaultDrawingStyle();

    // Reference levels at -25 and 25 are added after setDefaultLevels has run.
    addLevel(-25.0);
    addLevel(25.0);

    decimalPrecision = 3;
  }

  /**
   * Channel names come from the cell's enum, in the same order as the series: TSI first, then
   * SIGNAL.
   */
  @Override protected void registerChannels() {
    channels.add(TrueStrengthIndexCell.Channels.TSI.name());
    channels.add(TrueStrengthIndexCell.Channels.SIGNAL.name());
  }

  /**
   * Throws a NullPointerException naming the field instead of returning null. The other two period
   * getters follow the same pattern.
   */
  public Integer getrPeriod() {
    if (this.rPeriod != null)
      return rPeriod;
    else
      throw  new NullPointerException("TrueStrengthIndex(rPeriod is null)");
  }

  /**
   * No null or range check is done here. The 1 to 300 limits exist only on the property built in
   * setDefaultProperties.
   */
  public void setrPeriod(Integer rPeriod) {
    this.rPeriod = rPeriod;
  }

  public Integer getsPeriod() {
    if (this.sPeriod != null)
      return sPeriod;
    else
      throw  new NullPointerException("TrueStrengthIndex(sPeriod is null)");
  }

  public void setsPeriod(Integer sPeriod) {
    this.sPeriod = sPeriod;
  }

  public Integer getSignalPeriod() {
    if (this.signalPeriod != null)
      return signalPeriod;
    else
      throw  new NullPointerException("TrueStrengthIndex(signalPeriod is null)");
  }

  public void setSignalPeriod(Integer signalPeriod) {
    this.signalPeriod = signalPeriod;
  }

  @Override
  protected void setDefaultProperties() {
    IndicatorPropertyX group = new IndicatorPropertyX(this,
        "Parameters", "", "", IndicatorPropertyType.Croup, null );


    // All three periods share the range 1 to 300 in steps of 1. The getter and setter names match
    // the keys rPeriod, sPeriod and signalPeriod given here.
    IndicatorPropertyX pRPeriod =
        new IndicatorPropertyX(this, "R Period",
            "rPeriod",  rPeriod,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(1, 300, 1));

    IndicatorPropertyX pSPeriod =
        new IndicatorPropertyX(this, "S Period",
            "sPeriod",  sPeriod,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(1, 300, 1));

    IndicatorPropertyX pSignalPeriod  =
        new IndicatorPropertyX(this, "Signal Period",
            "signalPeriod",  signalPeriod,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(1, 300, 1));

    IndicatorPropertyX pDisplacement =
        new IndicatorPropertyX(this, "Displacement",
            "displacement",  displacement,
            IndicatorPropertyType.IntField,
            new IndicatorPropertyX.ValueHolder(0, Integer.MAX_VALUE, 1));

    IndicatorPropertyX pApplyTo = PropertyHelper.getApplyToProperty(this);

    group.addPropety(pRPeriod);
    group.addPropety(pSPeriod);
    group.addPropety(pSignalPeriod);
    group.addPropety(pDisplacement);
    group.addPropety(pApplyTo);

    properties.add(group);
  }

  @Override
  protected void setDefaultDrawingStyle() {

    // Builds one style group per series, each with its index. Both groups receive isStandAlone(),
    // which is always true here.
    IndicatorPropertyX g1 = PropertyHelper.getDefaultPropertyStyleGroup(this,
        getSeriesNames(0), 0, isStandAlone());

    IndicatorPropertyX g2 = PropertyHelper.getDefaultPropertyStyleGroup(this,
        getSeriesNames(1), 1, isStandAlone());

    // Both trend colours of the Signal group get the same value, so that line does not change
    // colour with direction.
    IndicatorPropertyX up = g2.findStyleProperty(IndicatorPropertyIndex.ColorUpTrend.getCode());
    // opaque red (ARGB 0xFFFF0000)
    Integer c = -65536;
    up.setValue(c);

    IndicatorPropertyX down = g2.findStyleProperty(IndicatorPropertyIndex.ColorDownTrend.getCode());
    down.setValue(c);

    // Draws the Signal line dashed. The TSI group keeps its default style.
    IndicatorPropertyX type = g2.findStyleProperty(IndicatorPropertyIndex.Type.getCode());
    type.setValue(TypeUtility.DashLine);

    properties.add(g1);
    properties.add(g2);
  }

  @Override
  protected void doInitTransient() {
    // Sets the short series names to the same pair used in the constructor.
    seriesInfo.initShortSeriesNames(new String[]{"TSI", "Signal"});
  }

  @Override protected void doCalcOnInit() {
    createResultLists();
    // Builds a new cell on each initialisation, so changed periods take effect only when
    // doCalcOnInit runs again.
    indiCell = new TrueStrengthIndexCell(rPeriod, sPeriod, signalPeriod);
    doCalcOnUpdate();
  }

  @Override protected void doCalcOnUpdate() {

    // Zero items means there is nothing to compute, and the result lists are left untouched.
    final int newItemCount = getSourceDescriptor().source.getItemCount();
    if  (newItemCount == 0 ) {
      return;
    }

    for (int i = lastItemAddedOrUpdated; i < newItemCount - 1; i++) {
      OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(++lastItemAddedOrUpdated);
      double sourceValue = calcSource.get(newItem);
      double value = indiCell.initToday(sourceValue);
      // Reads the signal after initToday, so it belongs to the same bar as the TSI value just
      // computed.
      double signal = indiCell.get(TrueStrengthIndexCell.Channels.SIGNAL);
      resultArray[0].add(value);
      resultArray[1].add(signal);
    }

    if (lastItemAddedOrUpdated == newItemCount - 1) {
      OHLCDataItem newItem = getSourceDescriptor().source.getOHLCDataItem(lastItemAddedOrUpdated);
      double sourceValue = calcSource.get(newItem);
      double value = indiCell.updateToday(sourceValue);
      double signal = indiCell.get(TrueStrengthIndexCell.Channels.SIGNAL);
      // Overwrites both series at the same index, keeping TSI and Signal aligned bar by bar.
      resultArray[0].set(lastItemAddedOrUpdated, value);
      resultArray[1].set(lastItemAddedOrUpdated, signal);
    }

  }

  @Override public String getCellName() {
    return compactCellName(TrueStrengthIndexCell.class.getSimpleName());
  }

  /**
   * Maps client keys to server names: rPeriod to periodR, sPeriod to periodS and signalPeriod to
   * signal. Any other key, such as displacement, is returned unchanged.
   */
  @Override public String getServerFieldName(String clientName) {
    if (clientName.equals("rPeriod"))
      return "periodR";

    if (clientName.equals("sPeriod"))
      return "periodS";

    if (clientName.equals("signalPeriod"))
      return "signal";

    return clientName;
  }

  /**
   * Reverses getServerFieldName, so a name mapped one way comes back as the original the other
   * way.
   */
  @Override public String getPropertyFieldName(String serverName) {

    if (serverName.equals("periodR"))
      return "rPeriod";

    if (serverName.equals("periodS"))
      return "sPeriod";

    if (serverName.equals("signal"))
      return "signalPeriod";

    return serverName;
  }

  /**
   * Always stand-alone, whatever the source.
   */
  @Override public boolean isStandAlone() {
    return true;
  }
}
