/*
 * Holds the up- and down-trend colors of the Renko chart and mirrors each in a color-styled
 * GraphViewProperty, which getProperties returns inside a "Colors" group. Fields hold the values,
 * setters change only the fields, and applyValuesToProps copies both into the properties. clone
 * and readObject depend on that call after setting the fields. Serialization writes only a map of
 * the two colors keyed by field name.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import android.graphics.Color;

import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyStyle;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphViewRenkoProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

  // region Properties
  private int colorUpTrend = Color.GRAY;
  private int colorDownTrend = Color.GRAY;

  private GraphViewProperty colorUpTrendProp;
  private GraphViewProperty colorDownTrendProp;

  // endregion

  public GraphViewRenkoProps() {
    // getProperties and applyValuesToProps use the property objects without null checks, so they
    // are built here from the gray defaults.
    setupProperties();
  }

  public int getColorUpTrend() {
    return colorUpTrend;
  }

  /**
   * Only the field changes. The property keeps its old value until applyValuesToProps is called.
   */
  public void setColorUpTrend(int colorUpTrend) {
    this.colorUpTrend = colorUpTrend;
  }

  public int getColorDownTrend() {
    return colorDownTrend;
  }

  public void setColorDownTrend(int colorDownTrend) {
    this.colorDownTrend = colorDownTrend;
  }

  /**
   * Running this again replaces both property objects. Groups already returned by getProperties
   * keep the previous ones.
   */
  public void setupProperties() {
    colorUpTrendProp = new GraphViewProperty(this, "Fill Up", "colorUpTrend", colorUpTrend, GraphViewPropertyType.MultiValue);
    colorUpTrendProp.setStyle(GraphViewPropertyStyle.Color);

    colorDownTrendProp = new GraphViewProperty(this, "Fill Down", "colorDownTrend", colorDownTrend, GraphViewPropertyType.MultiValue);
    colorDownTrendProp.setStyle(GraphViewPropertyStyle.Color);
  }

  @Override
  public String getKey() {
    return "Renko";
  }

  @Override
  public String getGroupName() {
    return "Renko Chart";
  }

  @Override
  public String getImagePath() {
    return "M10.457143,7.7837834 L15,7.7837834 15,14.999999 10.457143,14.999999 z M0,7.7837834 L4.5428572,7.7837834 4.5428572,14.999999 0,14.999999 z M5.2285714,0 L9.7714291,0 9.7714291,7.2162161 5.2285714,7.2162161 z";
  }

  @Override
  public ChartType getChartType() {
    return ChartType.RENKO;
  }

  @Override
  public List<GraphViewProperty> getProperties() {
    // prepare color properties
    GraphViewProperty colorsProp = new GraphViewProperty(this, "Colors", "", null, GraphViewPropertyType.Group);
    colorsProp.addPropety(colorUpTrendProp);
    colorsProp.addPropety(colorDownTrendProp);

    // Each call returns a new mutable one-element list around a new group, with the same two
    // property objects inside.
    return new ArrayList<>(Arrays.asList(colorsProp));
  }

  @Override
  public void applyValuesToProps() {
    colorUpTrendProp.setValue(colorUpTrend);
    colorDownTrendProp.setValue(colorDownTrend);
  }

  @Override
  public GraphViewRenkoProps clone() {
    // The constructor gives the copy separate property objects. The field copies below then need
    // applyValuesToProps to reach them.
    GraphViewRenkoProps newProps = new GraphViewRenkoProps();
    newProps.colorUpTrend = colorUpTrend;
    newProps.colorDownTrend = colorDownTrend;
    newProps.applyValuesToProps();
    return newProps;
  }

  private void writeObject(ObjectOutputStream os) throws IOException {
    Map<String, Object> objectsOnSerialize = new HashMap<>(3);
    objectsOnSerialize.put("colorUpTrend", colorUpTrend);
    objectsOnSerialize.put("colorDownTrend", colorDownTrend);
    // The stream holds only this map, since defaultWriteObject is not called. Its keys must match
    // the ones readObject reads.
    os.writeObject(objectsOnSerialize);
  }

  @SuppressWarnings("unchecked")
  private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
    // Deserialization runs neither this class's constructor nor its initializers, so the
    // properties are created here, seeded with zero colors.
    setupProperties();
    Map<String, Object> objectsOnDeserialize = (Map<String, Object>) is.readObject();
    // A missing key gives null, which throws NullPointerException on unboxing into the int field.
    this.colorUpTrend = (Integer) objectsOnDeserialize.get("colorUpTrend");
    this.colorDownTrend = (Integer) objectsOnDeserialize.get("colorDownTrend");
    // Replaces the zero seeds in both properties with the restored colors.
    applyValuesToProps();
  }

}
