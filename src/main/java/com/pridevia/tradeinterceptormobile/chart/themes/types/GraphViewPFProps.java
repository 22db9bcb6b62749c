/*
 * Holds the two trend colors of the point-and-figure chart and mirrors each in a color-styled
 * GraphViewProperty, returned by getProperties inside one "Colors" group. Setters change only the
 * fields, and applyValuesToProps pushes both fields into the properties. clone and readObject set
 * the fields on an instance whose properties already exist and then call applyValuesToProps.
 * Serialization stores just the two colors in a map keyed by field name.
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

public class GraphViewPFProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

  // region Properties
  private int colorUpTrend = Color.GRAY;

  /**
   * Starts gray, the same as the up-trend color, until a setter, clone or readObject assigns
   * another value.
   */
  private int colorDownTrend = Color.GRAY;

  private GraphViewProperty colorUpTrendProp;
  private GraphViewProperty colorDownTrendProp;

  // endregion

  public GraphViewPFProps() {
    // The properties must exist before applyValuesToProps or getProperties run, since both use
    // them directly.
    setupProperties();
  }

  public int getColorUpTrend() {
    return colorUpTrend;
  }

  /**
   * Only the field changes. The property is updated only when applyValuesToProps runs.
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
   * Each call replaces both property objects with new ones seeded from the current fields.
   */
  public void setupProperties() {
    colorUpTrendProp = new GraphViewProperty(this, "Fill Up", "colorUpTrend", colorUpTrend, GraphViewPropertyType.MultiValue);
    colorUpTrendProp.setStyle(GraphViewPropertyStyle.Color);

    colorDownTrendProp = new GraphViewProperty(this, "Fill Down", "colorDownTrend", colorDownTrend, GraphViewPropertyType.MultiValue);
    colorDownTrendProp.setStyle(GraphViewPropertyStyle.Color);
  }

  @Override
  public String getKey() {
    return "PointAndFigure";
  }

  @Override
  public String getGroupName() {
    return "PF Chart";
  }

  @Override
  public String getImagePath() {
    return "M4 4v1h1v1h1v1H5v1H4v1h2V8h1v1h2V8H8V7H7V6h1V5h1V4H7v1H6V4H4zm12 0v1h1v1h1v1h-1v1h-1v1h2V8h1v1h2V8h-1V7h-1V6h1V5h1V4h-2v1h-1V4h-2zM4 10v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4zm7 0v1h-1v3h1v1h3v-1h1v-3h-1v-1h-3zm5 0v1h1v1h1v1h-1v1h-1v1h2v-1h1v1h2v-1h-1v-1h-1v-1h1v-1h1v-1h-2v1h-1v-1h-2zm-4 1h1v1h1v1h-1v1h-1v-1h-1v-1h1v-1zm-8 5v1h1v1h1v1H5v1H4v1h2v-1h1v1h2v-1H8v-1H7v-1h1v-1h1v-1H7v1H6v-1H4z";
  }

  @Override
  public ChartType getChartType() {
    return ChartType.POINT_AND_FIGURE;
  }

  @Override
  public List<GraphViewProperty> getProperties() {
    // prepare color properties
    GraphViewProperty colorsProp = new GraphViewProperty(this, "Colors", "", null, GraphViewPropertyType.Group);
    colorsProp.addPropety(colorUpTrendProp);
    colorsProp.addPropety(colorDownTrendProp);

    // A new group holding the same two property objects is built per call, wrapped in a mutable
    // one-element list.
    return new ArrayList<>(Arrays.asList(colorsProp));
  }

  @Override
  public void applyValuesToProps() {
    colorUpTrendProp.setValue(colorUpTrend);
    colorDownTrendProp.setValue(colorDownTrend);
  }

  @Override
  public GraphViewPFProps clone() {
    // Building the copy through the constructor gives it its own property objects, and
    // applyValuesToProps then loads the copied colors into them.
    GraphViewPFProps newProps = new GraphViewPFProps();
    newProps.colorUpTrend = colorUpTrend;
    newProps.colorDownTrend = colorDownTrend;
    newProps.applyValuesToProps();
    return newProps;
  }

  private void writeObject(ObjectOutputStream os) throws IOException {
    // Only the two colors are written, and defaultWriteObject is not called, so readObject must
    // read exactly this map.
    Map<String, Object> objectsOnSerialize = new HashMap<>(3);
    objectsOnSerialize.put("colorUpTrend", colorUpTrend);
    objectsOnSerialize.put("colorDownTrend", colorDownTrend);
    os.writeObject(objectsOnSerialize);
  }

  @SuppressWarnings("unchecked")
  private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
    // Fields are zero here because deserialization skips this class's constructor and
    // initializers. This call creates the properties that applyValuesToProps updates below.
    setupProperties();
    Map<String, Object> objectsOnDeserialize = (Map<String, Object>) is.readObject();
    // If either key is missing, unboxing the null value throws NullPointerException. A non-Integer
    // value throws ClassCastException.
    this.colorUpTrend = (Integer) objectsOnDeserialize.get("colorUpTrend");
    this.colorDownTrend = (Integer) objectsOnDeserialize.get("colorDownTrend");
    applyValuesToProps();
  }

}
