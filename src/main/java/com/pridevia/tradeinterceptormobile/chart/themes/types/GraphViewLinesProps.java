/*
 * Holds the line-chart style values (color, width, line type and price source) as plain fields and
 * mirrors each one in a GraphViewProperty object that getProperties hands out inside a single
 * "Line" group. The constructor builds those property objects from the current fields. Setters
 * change only the fields, and applyValuesToProps copies the fields back into the properties. clone
 * and readObject both fill the fields on an instance whose properties already exist and then call
 * applyValuesToProps. Serialization writes only the four values, in a map keyed by field name, and
 * never the property objects.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import android.graphics.Color;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewLineType;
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

public class GraphViewLinesProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

  // region Properties
  private int lineColor = Color.GRAY;

  /**
   * These four objects are created in setupProperties and receive values only there and in
   * applyValuesToProps, so after a setter runs they lag behind the fields until applyValuesToProps
   * is called.
   */
  private GraphViewProperty lineColorProp;
  private GraphViewProperty lineWidthProp;
  private GraphViewProperty lineTypeProp;
  private GraphViewProperty lineSourceProp;

  /**
   * Starts at 1. The setter stores any double as given, whatever bounds the width property's
   * ValueRange carries.
   */
  private double lineWidth = 1;

  private GraphViewLineType lineType = GraphViewLineType.Simple;

  private CalculationSource lineSource = CalculationSource.CLOSE;

  // endregion

  public GraphViewLinesProps() {
    // getProperties and applyValuesToProps dereference the property objects, so they must be built
    // here. Building them now seeds them with the field defaults: gray, 1, Simple and CLOSE.
    setupProperties();
  }

  public int getLineColor() {
    return lineColor;
  }

  public void setLineColor(int lineColor) {
    // Only the field changes. Call applyValuesToProps if the property objects must show the new
    // color.
    this.lineColor = lineColor;
  }

  public double getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(double lineWidth) {
    this.lineWidth = lineWidth;
  }

  public GraphViewLineType getLineType() {
    return lineType;
  }

  public void setLineType(GraphViewLineType lineType) {
    this.lineType = lineType;
  }

  public CalculationSource getLineSource() {
    return lineSource;
  }

  public void setLineSource(CalculationSource lineSource) {
    this.lineSource = lineSource;
  }

  public void setupProperties() {
    // Each call creates new property objects seeded from the current fields. Groups returned
    // earlier by getProperties keep the old objects, and only later calls see the new ones.
    lineColorProp = new GraphViewProperty(this, "Color", "lineColor", lineColor, GraphViewPropertyType.MultiValue);
    lineColorProp.setStyle(GraphViewPropertyStyle.Color);
    lineWidthProp = new GraphViewProperty(this, "Width", "lineWidth", lineWidth, GraphViewPropertyType.UpDownDouble,
            new ValueRange<Double>(0.5d, 10d, 0.5d, 1));
    lineTypeProp = GraphViewPropertyHelper.getGraphViewLineType(this, "Type", "lineType", lineType);
    lineSourceProp = GraphViewPropertyHelper.getApplyToProperty(this, "Apply to", "lineSource", lineSource);
  }

  @Override
  public String getKey() {
    return "Line";
  }

  @Override
  public String getGroupName() {
    return "Line Chart";
  }

  @Override
  public String getImagePath() {
    // Returns a constant path string. No field affects it.
    return "M3.5027471,8.217123 C3.4355896,8.3321934 3.3700454,8.4445 3.30616,8.5539646 L3.30281,8.5597048 3.2638364,8.626483 C3.110641,8.8889751 2.9695418,9.1307411 2.8401747,9.3524046 L2.783565,9.4494028 2.7772057,9.4602985 2.7276297,9.5452442 2.6548772,9.6699018 C2.596014,9.7707605 2.5400383,9.8666716 2.4869049,9.9577131 L2.4339983,10.048366 2.4101527,10.089224 C2.3658903,10.165066 2.3235369,10.237636 2.2831376,10.306857 L2.2488844,10.365548 2.2018425,10.446152 C2.0550256,10.697715 1.9419079,10.891536 1.8605385,11.030958 L1.8329172,11.078285 1.8294337,11.084254 1.8279638,11.086773 1.8276038,11.08739 1.8270278,11.088377 1.8015026,11.132113 C1.7927415,11.147124 1.7845316,11.161192 1.7768786,11.174305 L1.771009,11.184361 1.7517838,11.217303 C1.7387201,11.239687 1.728157,11.257787 1.720049,11.271679 L1.7178547,11.275439 1.7121383,11.285233 C1.6966048,11.31185 1.6955626,11.313635 1.709723,11.289372 L1.7178547,11.275439 1.7231919,11.266294 C1.7317126,11.251695 1.7425292,11.233161 1.7555962,11.210772 L1.771009,11.184361 1.7732607,11.180504 C1.7810485,11.16716 1.7894673,11.152735 1.7985226,11.137218 L1.8270278,11.088377 1.8279638,11.086773 1.8329172,11.078285 1.8606381,11.030787 C1.9481838,10.880783 2.0702789,10.671579 2.2240109,10.408168 L2.2488844,10.365548 2.2668333,10.334794 C2.3115432,10.258185 2.3590271,10.176825 2.4093301,10.090633 L2.4339983,10.048366 2.477973,9.9730177 C2.5472133,9.8543787 2.6206977,9.728467 2.6982727,9.5955458 L2.7276297,9.5452442 2.7453432,9.5148935 2.783565,9.4494028 2.8588316,9.3204374 C2.9694462,9.1309052 3.0871508,8.929225 3.2115815,8.7160196 L3.30281,8.5597048 3.3810067,8.4257183 C3.4208231,8.3574953 3.4614015,8.2879667 3.5027471,8.217123 z M13.779189,0 L15,1.5666374 12.715487,6.782877 10.049793,6.782877 5.8619504,15 3.5027471,10.04413 1.0662775,14.21889 0,12.391881 2.5111606,8.0891438 3.5027471,6.2621365 5.8619504,11.218007 9.3646975,4.1747565 11.953124,4.1747565 z";
  }

  @Override
  public ChartType getChartType() {
    return ChartType.LINE;
  }

  @Override
  public List<GraphViewProperty> getProperties() {
    // prepare line properties
    GraphViewProperty lineProp = new GraphViewProperty(this, "Line", "", null, GraphViewPropertyType.Group);
    lineProp.addPropety(lineColorProp);
    lineProp.addPropety(lineWidthProp);
    lineProp.addPropety(lineTypeProp);
    lineProp.addPropety(lineSourceProp);

    // A new group is built on every call but holds the same four property objects each time. The
    // result is a one-element mutable ArrayList, so a caller can add to the list without touching
    // this object.
    return new ArrayList<>(Arrays.asList(lineProp));
  }

  @Override
  public void applyValuesToProps() {
    // Pushes every field into its property. This is needed after setters, clone and readObject,
    // because those change fields only.
    lineColorProp.setValue(lineColor);
    lineWidthProp.setValue(lineWidth);
    lineTypeProp.setValue(lineType);
    lineSourceProp.setValue(lineSource);
  }

  @Override
  public GraphViewLinesProps clone() {
    // The copy is made through the constructor rather than super.clone, which would copy the
    // references to this instance's property objects. This way the copy gets property objects of
    // its own.
    GraphViewLinesProps newProps = new GraphViewLinesProps();
    newProps.lineColor = lineColor;
    newProps.lineWidth = lineWidth;
    newProps.lineType = lineType;
    newProps.lineSource = lineSource;
    // Without this step the copy's properties would still hold the constructor defaults, for
    // example a width of 1 while the copied field holds 2.5.
    newProps.applyValuesToProps();
    return newProps;
  }

  private void writeObject(ObjectOutputStream os) throws IOException {
    // Only this one map is written, because defaultWriteObject is not called. The keys here and in
    // readObject must match, and renaming a key stops data saved under the old name from loading.
    Map<String, Object> objectsOnSerialize = new HashMap<>(4);
    objectsOnSerialize.put("lineColor", lineColor);
    objectsOnSerialize.put("lineWidth", lineWidth);
    objectsOnSerialize.put("lineType", lineType);
    objectsOnSerialize.put("lineSource", lineSource);
    os.writeObject(objectsOnSerialize);
  }

  @SuppressWarnings("unchecked")
  private void readObject(ObjectInputStream is) throws IOException, ClassNotFoundException {
    // Java deserialization does not run this class's constructor or field initializers, so the
    // fields are zero or null here and no properties exist yet. setupProperties creates the
    // properties, seeded with those zero values, before applyValuesToProps needs them.
    setupProperties();
    Map<String, Object> objectsOnDeserialize = (Map<String, Object>) is.readObject();
    // A missing key gives null, which throws NullPointerException when unboxed into the int and
    // double fields, while a missing enum key just leaves that field null. A stored value of
    // another type throws ClassCastException.
    this.lineColor = (Integer) objectsOnDeserialize.get("lineColor");
    this.lineWidth = (Double) objectsOnDeserialize.get("lineWidth");
    this.lineType = (GraphViewLineType) objectsOnDeserialize.get("lineType");
    this.lineSource = (CalculationSource) objectsOnDeserialize.get("lineSource");
    // Replaces the zero and null values the properties were seeded with by the restored field
    // values.
    applyValuesToProps();
  }
}
