/*
 * Holds the up and down bar colors of a bar chart and exposes each as an editable
 * GraphViewProperty bound by field name. The int fields hold the values; setupProperties builds
 * property objects from them, and applyValuesToProps copies the current field values into those
 * objects. getProperties wraps both under one Bar group. Cloning and deserialization both rebuild
 * the property objects and then sync them, and the stream carries only a map of the two colors.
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

public class GraphViewBarsProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

    static final long serialVersionUID = 1L;

    private GraphViewProperty barUpColorProp;

    private GraphViewProperty barDownColorProp;

    private int barUpColor = Color.GRAY;

    private int barDownColor = Color.GRAY;

    public GraphViewBarsProps() {
       setupProperties();
    }

    public int getBarUpColor() {
        return barUpColor;
    }

    public void setBarUpColor(int barUpColor) {
        // Changes only the field; the Bar Up property keeps its old value until applyValuesToProps
        // runs.
        this.barUpColor = barUpColor;
    }

    public int getBarDownColor() {
        return barDownColor;
    }

    public void setBarDownColor(int barDownColor) {
        this.barDownColor = barDownColor;
    }

    public void setupProperties() {
        // Replaces both property objects with new ones that start at the current field values and
        // carry the Color style.
        barUpColorProp = new GraphViewProperty(this, "Bar Up", "barUpColor", barUpColor, GraphViewPropertyType.MultiValue);
        barUpColorProp.setStyle(GraphViewPropertyStyle.Color);
        barDownColorProp = new GraphViewProperty(this, "Bar Down", "barDownColor", barDownColor, GraphViewPropertyType.MultiValue);
        barDownColorProp.setStyle(GraphViewPropertyStyle.Color);
    }

    @Override
    public String getKey() {
        return "Bars";
    }

    @Override
    public String getGroupName() {
        return "Bar Chart";
    }

    @Override
    public String getImagePath() {
        return "M16 4v7h-3v2h3v7h2v-2h3v-2h-3V4h-2zM7 6v12H4v2h3v2h2V10h3V8H9V6H7z";
    }

    @Override
    public List<GraphViewProperty> getProperties() {
        // A new group is made on each call, but its two children are the same property objects
        // held in the fields.
        GraphViewProperty group = new GraphViewProperty(this, "Bar", "", null, GraphViewPropertyType.Group);
        group.addPropety(barUpColorProp);
        group.addPropety(barDownColorProp);
        return new ArrayList<>(Arrays.asList(group));
    }

    @Override
    public void applyValuesToProps() {
        barUpColorProp.setValue(barUpColor);
        barDownColorProp.setValue(barDownColor);
    }

    @Override
    public GraphViewBarsProps clone() {
        // The new instance has already built its properties from the gray defaults, so
        // applyValuesToProps must run after the colors are copied, or its properties would still
        // hold gray.
        GraphViewBarsProps clone = new GraphViewBarsProps();
        clone.barUpColor = this.barUpColor;
        clone.barDownColor = this.barDownColor;
        clone.applyValuesToProps();
        return clone;
    }

    @SuppressWarnings("unused")
	private void writeObject(ObjectOutputStream objOut) throws IOException {
        // Only the two colors go into the stream, as Integer values under their field names;
        // readObject looks them up by these same keys.
        Map<String, Object> liteObject = new HashMap<String, Object>(2);
        liteObject.put("barUpColor", barUpColor);
        liteObject.put("barDownColor", barDownColor);
        objOut.writeObject(liteObject);
    }

    @SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream objIn) throws IOException, ClassNotFoundException {
        // The property fields were never written, so they are rebuilt here before the values are
        // read; otherwise they would stay null.
        setupProperties();
        Map<String, Object> liteObject = (Map<String, Object>) objIn.readObject();
        // A missing key makes the unboxing throw NullPointerException.
        this.barUpColor = (Integer) liteObject.get("barUpColor");
        this.barDownColor = (Integer) liteObject.get("barDownColor");
        applyValuesToProps();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.BAR;
    }

}
