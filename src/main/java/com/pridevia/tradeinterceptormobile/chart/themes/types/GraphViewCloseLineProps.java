/*
 * Holds the look of a chart's price line and its label: line colour, width and visibility, plus
 * the label's text, fill and stroke colours. Each value is a primitive field paired with a
 * GraphViewProperty. setupProperties builds these properties from the current fields, and
 * getProperties puts all six under one "Price Line" group. applyValuesToProps pushes the fields
 * into the properties, which the setters do not do. Cloning and Java serialization copy only the
 * fields and then call applyValuesToProps, so the fields stay the source of truth.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import android.graphics.Color;

import com.pridevia.tradeinterceptormobile.chart.ChartType;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewPropertiesSupport;
import com.pridevia.tradeinterceptormobile.chart.themes.properties.GraphViewProperty;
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

/**
 * Each field and its property must be kept in step by hand, through applyValuesToProps.
 */
public class GraphViewCloseLineProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

    /**
     * These initialisers run on construction but not on deserialization, where readObject sets
     * every field from the stream instead.
     */
    private int closeLinePriceColor = Color.RED;
    private GraphViewProperty closeLinePriceColorProp;

    private double closeLinePriceWidth = 1d;
    private GraphViewProperty closeLinePriceWidthProp;

    private boolean closeLinePriceVisible = true;
    private GraphViewProperty closeLinePriceVisibleProp;

    private int textColor = Color.WHITE;
    private GraphViewProperty closeLinePriceLabelTextColorProp;
    private int fillColor = Color.BLUE;
    private GraphViewProperty closeLinePriceLabelFillColorProp;
    private int strokeColor = Color.WHITE;
    private GraphViewProperty closeLinePriceLabelStrokeColorProp;

    /**
     * Builds the property objects at once, so getProperties and applyValuesToProps never find them
     * null on a constructed instance.
     */
    public GraphViewCloseLineProps() {
        setupProperties();
    }

    public int getCloseLinePriceColor() {
        return closeLinePriceColor;
    }

    /**
     * Changes only the field; the matching property keeps its old value until applyValuesToProps
     * runs, and the same holds for every setter here.
     */
    public void setCloseLinePriceColor(int closeLinePriceColor) {
        this.closeLinePriceColor = closeLinePriceColor;
    }

    public double getCloseLinePriceWidth() {
        return closeLinePriceWidth;
    }

    public void setCloseLinePriceWidth(double closeLinePriceWidth) {
        this.closeLinePriceWidth = closeLinePriceWidth;
    }

    public boolean isCloseLinePriceVisible() {
        return closeLinePriceVisible;
    }

    public void setCloseLinePriceVisible(boolean closeLinePriceVisible) {
        this.closeLinePriceVisible = closeLinePriceVisible;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Each property gets this owner, a label, the field's name as a string, the field's current
     * value boxed, and a control type. Colour entries are MultiValue with the Color style. Calling
     * this again replaces the property objects, so anyone holding the old ones stops seeing
     * updates.
     */
    public void setupProperties() {
        closeLinePriceColorProp = new GraphViewProperty(this, "Color", "closeLinePriceColor",
                Integer.valueOf(closeLinePriceColor), GraphViewPropertyType.MultiValue);
        closeLinePriceColorProp.setStyle(GraphViewPropertyStyle.Color);
        // Width is boxed as a Double here and in writeObject, and readObject casts it back to
        // Double, so the boxed type must stay the same in all three places.
        closeLinePriceWidthProp = new GraphViewProperty(this, "Width", "closeLinePriceWidth",
                Double.valueOf(closeLinePriceWidth), GraphViewPropertyType.UpDownDouble,
                new ValueRange<>(0.5d, 10.0d, 0.5d, 1));
        closeLinePriceVisibleProp = new GraphViewProperty(this, "Visible", "closeLinePriceVisible",
                Boolean.valueOf(closeLinePriceVisible), GraphViewPropertyType.ToggleSwitch);

        closeLinePriceLabelTextColorProp = new GraphViewProperty(this, "Text Color", "textColor",
                Integer.valueOf(textColor), GraphViewPropertyType.MultiValue);
        closeLinePriceLabelTextColorProp.setStyle(GraphViewPropertyStyle.Color);
        closeLinePriceLabelFillColorProp = new GraphViewProperty(this, "Fill Color", "fillColor",
                Integer.valueOf(fillColor), GraphViewPropertyType.MultiValue);
        closeLinePriceLabelFillColorProp.setStyle(GraphViewPropertyStyle.Color);
        closeLinePriceLabelStrokeColorProp = new GraphViewProperty(this, "Stroke Color", "strokeColor",
                Integer.valueOf(strokeColor), GraphViewPropertyType.MultiValue);
        closeLinePriceLabelStrokeColorProp.setStyle(GraphViewPropertyStyle.Color);
    }

    @Override
    public String getKey() {
        return "CloseLine";
    }

    @Override
    public String getGroupName() {
        return "Price Line";
    }

    @Override
    public String getImagePath() {
        return "M9.7821817,0 L15,0 15,3.7272725 9.7821817,3.7272725 9.7821817,2.4090915 0,2.4090915 0,1.409091 9.7821817,1.409091 z";
    }

    /**
     * Builds a new Group on every call but adds the same six property instances to it. The result
     * is a resizable ArrayList, so callers may add to it.
     */
    @Override
    public List<GraphViewProperty> getProperties() {
        GraphViewProperty priceLineGroup = new GraphViewProperty(this, "Price Line", "", null, GraphViewPropertyType.Group);
        priceLineGroup.addPropety(closeLinePriceColorProp);
        priceLineGroup.addPropety(closeLinePriceWidthProp);
        priceLineGroup.addPropety(closeLinePriceVisibleProp);
        priceLineGroup.addPropety(closeLinePriceLabelTextColorProp);
        priceLineGroup.addPropety(closeLinePriceLabelFillColorProp);
        priceLineGroup.addPropety(closeLinePriceLabelStrokeColorProp);
        List<GraphViewProperty> list = new ArrayList<>(Arrays.asList(priceLineGroup));
        return list;
    }

    /**
     * Must run after setupProperties; otherwise the property fields are null and the first
     * setValue throws NullPointerException.
     */
    @Override
    public void applyValuesToProps() {
        closeLinePriceColorProp.setValue(Integer.valueOf(closeLinePriceColor));
        closeLinePriceWidthProp.setValue(Double.valueOf(closeLinePriceWidth));
        closeLinePriceVisibleProp.setValue(Boolean.valueOf(closeLinePriceVisible));

        closeLinePriceLabelTextColorProp.setValue(Integer.valueOf(textColor));
        closeLinePriceLabelFillColorProp.setValue(Integer.valueOf(fillColor));
        closeLinePriceLabelStrokeColorProp.setValue(Integer.valueOf(strokeColor));
    }

    /**
     * The constructor makes new properties holding defaults, and the fields are then overwritten
     * directly. Without applyValuesToProps a copied blue line would still show red in its
     * property.
     */
    @Override
    public GraphViewCloseLineProps clone() {
        GraphViewCloseLineProps clone = new GraphViewCloseLineProps();
        clone.closeLinePriceColor = this.closeLinePriceColor;
        clone.closeLinePriceWidth = this.closeLinePriceWidth;
        clone.closeLinePriceVisible = this.closeLinePriceVisible;
        clone.textColor = this.textColor;
        clone.fillColor = this.fillColor;
        clone.strokeColor = this.strokeColor;

        clone.applyValuesToProps();
        return clone;
    }

    /**
     * Writes one map of the six values keyed by field name in place of the default field layout,
     * so no property object is written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        Map<String, Object> dataMap = new HashMap<>(3);
        dataMap.put("closeLinePriceColor", Integer.valueOf(closeLinePriceColor));
        dataMap.put("closeLinePriceWidth", Double.valueOf(closeLinePriceWidth));
        dataMap.put("closeLinePriceVisible", Boolean.valueOf(closeLinePriceVisible));

        dataMap.put("textColor", Integer.valueOf(textColor));
        dataMap.put("fillColor", Integer.valueOf(fillColor));
        dataMap.put("strokeColor", Integer.valueOf(strokeColor));

        oos.writeObject(dataMap);
    }

    /**
     * Rebuilds the properties first because the stream holds none; they briefly wrap zero values,
     * such as width 0.0, until applyValuesToProps replaces them. A missing key makes the unboxing
     * throw NullPointerException, and a value of another boxed type throws ClassCastException.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        setupProperties();
        @SuppressWarnings("unchecked")
        Map<String, Object> dataMap = (Map<String,Object>) ois.readObject();
        closeLinePriceColor = ((Integer) dataMap.get("closeLinePriceColor")).intValue();
        closeLinePriceWidth = ((Double) dataMap.get("closeLinePriceWidth")).doubleValue();
        closeLinePriceVisible = ((Boolean) dataMap.get("closeLinePriceVisible")).booleanValue();

        textColor = ((Integer) dataMap.get("textColor")).intValue();
        fillColor = ((Integer) dataMap.get("fillColor")).intValue();
        strokeColor = ((Integer) dataMap.get("strokeColor")).intValue();

        applyValuesToProps();
    }

    /**
     * Returns null, so this set names no chart type, unlike the EquiVolume set, which returns
     * EQUI_VOLUME.
     */
    @Override
    public ChartType getChartType() {
        return null;
    }
}
