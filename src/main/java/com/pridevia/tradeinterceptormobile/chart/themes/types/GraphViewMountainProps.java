/*
 * Holds the mountain-chart style values (line color, separate up and down fill colors, line width
 * and price source) and mirrors each in a GraphViewProperty that getProperties returns inside one
 * "Line" group. Values live in the fields. Setters touch only the fields, and applyValuesToProps
 * copies all five fields into their property objects. clone and readObject each set the fields on
 * an instance whose properties already exist, then call applyValuesToProps. Only the five values
 * are serialized, as a map keyed by field name.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import android.graphics.Color;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyStyle;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertyType;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.ValueRange;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphViewMountainProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

  // region Properties
  private int lineColor = Color.GRAY;
  /**
   * Both fill colors start gray like the line color and are independent fields. No code here
   * derives one from another.
   */
  private int fillUpColor = Color.GRAY;
  private int fillDownColor = Color.GRAY;

  private GraphViewProperty lineColorProp;
  private GraphViewProperty fillUpColorProp;
  private GraphViewProperty fillDownColorProp;
  private GraphViewProperty lineWidthProp;
  private GraphViewProperty lineSourceProp;

  /**
   * Defaults to 1. The setter stores any double, regardless of the bounds given to the width
   * property's ValueRange.
   */
  private double lineWidth = 1;
  /**
   * This field starts as CalculationSource.CLOSE, matching the default of its property, until a
   * value is set.
   */
  private CalculationSource lineSource = CalculationSource.CLOSE;

  // endregion

  public GraphViewMountainProps() {
    // Creates the five property objects here because applyValuesToProps and getProperties use them
    // without a null check.
    setupProperties();
  }

  public int getLineColor() {
    return lineColor;
  }

  /**
   * Only the field changes, as with every setter in this class. The property objects are updated
   * only by applyValuesToProps.
   */
  public void setLineColor(int lineColor) {
    this.lineColor = lineColor;
  }

  public int getFillUpColor() {
    return fillUpColor;
  }

  public void setFillUpColor(int fillUpColor) {
    this.fillUpColor = fillUpColor;
  }

  public int getFillDownColor() {
    return fillDownColor;
  }

  public void setFillDownColor(int fillDownColor) {
    this.fillDownColor = fillDownColor;
  }

  public double getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(double lineWidth) {
    this.lineWidth = lineWidth;
  }

  public CalculationSource getLineSource() {
    return lineSource;
  }

  public void setLineSource(CalculationSource lineSource) {
    this.lineSource = lineSource;
  }

  /**
   * The colors and width are seeded from the fields, but the source comes from a constant. A
   * source set before this call therefore reaches its property only through applyValuesToProps.
   */
  public void setupProperties() {
    lineColorProp = new GraphViewProperty(this, "Color", "lineColor", lineColor, GraphViewPropertyType.MultiValue);
    lineColorProp.setStyle(GraphViewPropertyStyle.Color);

    // Both fill properties use the same MultiValue type with Color style as the line color,
    // differing only in label and field name.
    fillUpColorProp = new GraphViewProperty(this, "Fill Up", "fillUpColor", fillUpColor, GraphViewPropertyType.MultiValue);
    fillUpColorProp.setStyle(GraphViewPropertyStyle.Color);

    fillDownColorProp = new GraphViewProperty(this, "Fill Down", "fillDownColor", fillDownColor, GraphViewPropertyType.MultiValue);
    fillDownColorProp.setStyle(GraphViewPropertyStyle.Color);

    lineWidthProp = new GraphViewProperty(this, "Width", "lineWidth", lineWidth, GraphViewPropertyType.UpDownDouble,
            new ValueRange<Double>(0.5d, 10d, 0.5d, 1));

    // This property is seeded with CalculationSource.CLOSE, not from the field. On a new instance
    // the field starts with the same value.
    lineSourceProp = GraphViewPropertyHelper.getApplyToProperty(this, "Apply to", "lineSource", CalculationSource.CLOSE);
  }

  @Override
  public String getKey() {
    return "Mountain";
  }

  @Override
  public String getGroupName() {
    return "Mountain Chart";
  }

  @Override
  public String getImagePath() {
    return "M3.6168388,14.873537 L3.6100859,14.887448 C3.5325188,15.047215 3.5406322,15.030502 3.614813,14.87771 z M0.0065935386,10.458944 L0,10.468211 0,10.464504 z M5.7694992,10.439663 L5.6806253,10.62272 C5.5317186,10.929426 5.3918194,11.217579 5.2605704,11.487915 L5.231027,11.548767 5.3063892,11.393538 C5.4280309,11.14299 5.5518688,10.887919 5.6764387,10.631341 z M3.5033313,8.4843312 L5.2310256,11.548764 5.2155928,11.580552 C4.4778232,13.100147 3.8361749,14.421764 3.6270718,14.85246 L3.6168388,14.873537 0,14.873537 0,10.468211 1.0661198,12.010819 z M15,1.3201146 L15,14.873537 3.61684,14.873537 3.6230484,14.86075 C3.7872099,14.522625 4.2626742,13.543303 5.1828565,11.647985 L5.231027,11.548767 5.8636598,12.670876 10.051255,5.7291489 12.716555,5.7291489 z M13.782676,0 L15,1.3201146 11.496668,4.7353554 9.136341,4.9578462 5.8636598,10.575749 5.7694992,10.439664 5.7710527,10.436463 C5.8015579,10.373632 5.832426,10.310053 5.8636598,10.24572 L5.7694992,10.439663 3.6545362,7.3830004 0.0065935386,10.458944 2.588416,6.8304811 3.5776524,5.2878747 5.9379801,9.4744177 9.3669919,3.5264859 11.955408,3.5264859 z";
  }

  @Override
  public ChartType getChartType() {
    return ChartType.MOUNTAIN;
  }

  /**
   * A new group object is made on every call. The five children are the same instances each time,
   * in the order line color, fill up, fill down, width, source.
   */
  @Override
  public List<GraphViewProperty> getProperties() {
    // prepare line properties
    GraphViewProperty lineProp = new GraphViewProperty(this, "Line", "", null, GraphViewPropertyType.Group);
    lineProp.addPropety(lineColorProp);
    lineProp.addPropety(fillUpColorProp);
    lineProp.addPropety(fillDownColorProp);
    lineProp.addPropety(lineWidthProp);
    lineProp.addPropety(lineSourceProp);

    // Wrapping in a new ArrayList gives the caller a mutable list that is separate from this
    // object.
    return new ArrayList<>(Arrays.asList(lineProp));
  }

  @Override
  public void applyValuesToProps() {
    // Copies the fields into the properties. This is required after any setter, clone or
    // readObject, since each of those changes fields only.
    lineColorProp.setValue(lineColor);
    fillUpColorProp.setValue(fillUpColor);
    fillDownColorProp.setValue(fillDownColor);
    lineWidthProp.setValue(lineWidth);
    // Apart from the CLOSE seed, this is the only place the source property gets a value.
    lineSourceProp.setValue(lineSource);
  }

  @Override
  public GraphViewMountainProps clone() {
    // A fresh instance gets new property objects, so the copy never shares editors with this one.
    GraphViewMountainProps newProps = new GraphViewMountainProps();
    newProps.lineColor = lineColor;
    newProps.fillUpColor = fillUpColor;
    newProps.fillDownColor = fillDownColor;
    newProps.lineWidth = lineWidth;
    newProps.lineSource = lineSource;
    // Without this, the copy's properties would keep the gray and 1 defaults even when the copied
    // fields differ.
    newProps.applyValuesToProps();
    return newProps;
  }

  private void writeObject(ObjectOutputStream os) throws IOException {
    // The stream holds just this five-entry map, since defaultWriteObject is not called. Its keys
    // must stay the same as the ones readObject looks up.
    Map<String, Object> objectsOnSerialize = new HashMap<>(5);
    objectsOnSerialize.put("lineColor", lineColor);
    objectsOnSerialize.put("fillUpColor", fillUpColor);
    objectsOnSerialize.put("fillDownColor", fillDownColor);
    objectsOnSerialize.put("lineWidth", lineWidth);
    objectsOnSerialize.put("lineSource", lineSource);
    os.writeObject(objectsOnSerialize);
  }

  @SuppressWarnings("unchecked")
  private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
    // Deserialization skips this class's constructor and initializers, so the fields are zero or
    // null and the property objects are absent until this call creates them.
    setupProperties();
    Map<String, Object> objectsOnDeserialize = (Map<String, Object>) is.readObject();
    // A missing color or width key gives null, and unboxing it throws NullPointerException. A
    // missing source key leaves lineSource null. A wrongly typed value throws ClassCastException.
    this.lineColor = (Integer) objectsOnDeserialize.get("lineColor");
    this.fillUpColor = (Integer) objectsOnDeserialize.get("fillUpColor");
    this.fillDownColor = (Integer) objectsOnDeserialize.get("fillDownColor");
    this.lineWidth = (Double) objectsOnDeserialize.get("lineWidth");
    this.lineSource = (CalculationSource) objectsOnDeserialize.get("lineSource");
    // Overwrites the zero and CLOSE seeds in the properties with the restored values.
    applyValuesToProps();
  }

}
