/*
 * Holds the grid section of a chart theme: visibility, color, width and line pattern for the
 * border, the horizontal grid and the vertical grid, kept as plain fields with setters. Each field
 * has a matching GraphViewProperty built in setupProperties, and getProperties wraps those twelve
 * objects in three Group properties. Setters update only the fields. applyValuesToProps copies the
 * fields into the properties, and clone and readObject both call it last. Serialization stores
 * only the twelve field values in a String-keyed map, so readObject must rebuild the property
 * objects before it restores values.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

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

/**
 * clone() does not call super.clone(); it goes through the public constructor, so each copy gets
 * its own property objects instead of sharing this instance's.
 */
public class GraphViewGridProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

    // border settings
    private boolean showBorder = true;
    private int borderColor = 0xff000000;
    private double borderWidth = 1;
    /**
     * With no initializer this is the int default 0, as are both grid patterns. The dash-style
     * properties are not seeded from these fields in setupProperties; they get these values only
     * when applyValuesToProps runs.
     */
    private int borderPattern;

    // horizontal grid settings
    private boolean showHorizontalGrid = true;
    private int horizontalGridColor = 0xff000000;
    private double horizontalGridWidth = 0.5;
    private int horizontalGridPattern;

    // vertical grid settings
    private boolean showVerticalGrid = true;
    private int verticalGridColor = 0xff000000;
    private double verticalGridWidth = 0.5;
    private int verticalGridPattern;

    /** PROPERTIES */
    private GraphViewProperty showBorderProp;
    /**
     * Each property object mirrors the field named by its key string. A setter changes only the
     * field, so the property keeps its old value until applyValuesToProps runs.
     */
    private GraphViewProperty borderColorProp;
    private GraphViewProperty borderWidthProp;
    private GraphViewProperty borderPatternProp;

    private GraphViewProperty showHorizontalGridProp;
    private GraphViewProperty horizontalGridColorProp;
    private GraphViewProperty horizontalGridWidthProp;
    private GraphViewProperty horizontalGridPatternProp;

    private GraphViewProperty showVerticalGridProp;
    private GraphViewProperty verticalGridColorProp;
    private GraphViewProperty verticalGridWidthProp;
    private GraphViewProperty verticalGridPatternProp;
    /** END PROPERTIES */

    public GraphViewGridProps() {
        // Field initializers have already run here, so the properties are created holding the
        // default values declared above.
        setupProperties();
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(double borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderPattern() {
        return borderPattern;
    }

    public void setBorderPattern(int borderPattern) {
        this.borderPattern = borderPattern;
    }

    public boolean isShowHorizontalGrid() {
        return showHorizontalGrid;
    }

    public void setShowHorizontalGrid(boolean showHorizontalGrid) {
        this.showHorizontalGrid = showHorizontalGrid;
    }

    public int getHorizontalGridColor() {
        return horizontalGridColor;
    }

    public void setHorizontalGridColor(int horizontalGridColor) {
        this.horizontalGridColor = horizontalGridColor;
    }

    public double getHorizontalGridWidth() {
        return horizontalGridWidth;
    }

    public void setHorizontalGridWidth(double horizontalGridWidth) {
        this.horizontalGridWidth = horizontalGridWidth;
    }

    public int getHorizontalGridPattern() {
        return horizontalGridPattern;
    }

    public void setHorizontalGridPattern(int horizontalGridPattern) {
        this.horizontalGridPattern = horizontalGridPattern;
    }

    public boolean isShowVerticalGrid() {
        return showVerticalGrid;
    }

    public void setShowVerticalGrid(boolean showVerticalGrid) {
        this.showVerticalGrid = showVerticalGrid;
    }

    public int getVerticalGridColor() {
        return verticalGridColor;
    }

    public void setVerticalGridColor(int verticalGridColor) {
        this.verticalGridColor = verticalGridColor;
    }

    public double getVerticalGridWidth() {
        return verticalGridWidth;
    }

    public void setVerticalGridWidth(double verticalGridWidth) {
        this.verticalGridWidth = verticalGridWidth;
    }

    public int getVerticalGridPattern() {
        return verticalGridPattern;
    }

    public void setVerticalGridPattern(int verticalGridPattern) {
        this.verticalGridPattern = verticalGridPattern;
    }

    public void setupProperties() {
        // One range is built, and each of the three width properties receives its own clone()
        // result rather than this shared instance.
        ValueRange widthRange = new ValueRange(0.5d, 20d, 0.5d, 1);
        
        // The key argument repeats the field name, which is the same string used as the map key in
        // writeObject and readObject. The current field value becomes the initial property value.
        showBorderProp = new GraphViewProperty(this, "Visible", "showBorder", showBorder, GraphViewPropertyType.ToggleSwitch);
        borderColorProp = new GraphViewProperty(this, "Color", "borderColor", borderColor, GraphViewPropertyType.MultiValue);
        // Each color property is a MultiValue property that is given the Color style by a separate
        // call after it is built.
        borderColorProp.setStyle(GraphViewPropertyStyle.Color);
        borderWidthProp = new GraphViewProperty(this, "Width", "borderWidth", borderWidth, GraphViewPropertyType.UpDownDouble, widthRange.clone());
        // The helper receives only the owner, label and key, so no pattern value is passed in
        // here.
        borderPatternProp = GraphViewPropertyHelper.getLineDashStyleType(this, "Line Style", "borderPattern");

        showHorizontalGridProp = new GraphViewProperty(this, "Visible", "showHorizontalGrid", showHorizontalGrid, GraphViewPropertyType.ToggleSwitch);
        horizontalGridColorProp = new GraphViewProperty(this, "Color", "horizontalGridColor", horizontalGridColor, GraphViewPropertyType.MultiValue);
        horizontalGridColorProp.setStyle(GraphViewPropertyStyle.Color);
        horizontalGridWidthProp = new GraphViewProperty(this, "Width", "horizontalGridWidth", horizontalGridWidth, GraphViewPropertyType.UpDownDouble, widthRange.clone());
        horizontalGridPatternProp = GraphViewPropertyHelper.getLineDashStyleType(this, "Line Style", "horizontalGridPattern");

        showVerticalGridProp = new GraphViewProperty(this, "Visible", "showVerticalGrid", showVerticalGrid, GraphViewPropertyType.ToggleSwitch);
        verticalGridColorProp = new GraphViewProperty(this, "Color", "verticalGridColor", verticalGridColor, GraphViewPropertyType.MultiValue);
        verticalGridColorProp.setStyle(GraphViewPropertyStyle.Color);
        verticalGridWidthProp = new GraphViewProperty(this, "Width", "verticalGridWidth", verticalGridWidth, GraphViewPropertyType.UpDownDouble, widthRange.clone());
        verticalGridPatternProp = GraphViewPropertyHelper.getLineDashStyleType(this, "Line Style", "verticalGridPattern");
    }

    @Override
    public String getKey() {
        return "Grid";
    }

    @Override
    public String getGroupName() {
        return "Grid";
    }

    @Override
    public String getImagePath() {
        // Returns a constant string that does not depend on any field.
        return "M10.625,11.25 L11.25,11.25 11.25,14.6875 C11.25,14.86 11.110313,15 10.9375,15 10.764687,15 10.625,14.86 10.625,14.6875 z M3.75,11.25 L4.375,11.25 4.375,14.6875 C4.375,14.86 4.2353125,15 4.0625,15 3.8896873,15 3.75,14.86 3.75,14.6875 z M11.25,10.625 L14.6875,10.625 C14.860313,10.625 15,10.765 15,10.9375 15,11.11 14.860313,11.25 14.6875,11.25 L11.25,11.25 z M4.375,10.625 L10.625,10.625 10.625,11.25 4.375,11.25 z M0.31249994,10.625 L3.75,10.625 3.75,11.25 0.31249994,11.25 C0.13968749,11.25 0,11.11 0,10.9375 0,10.765 0.13968749,10.625 0.31249994,10.625 z M10.625,4.375 L11.25,4.375 11.25,10.625 10.625,10.625 z M3.75,4.375 L4.375,4.375 4.375,10.625 3.75,10.625 z M11.25,3.75 L14.6875,3.75 C14.860313,3.75 15,3.8899999 15,4.0625 15,4.2350001 14.860313,4.375 14.6875,4.375 L11.25,4.375 z M4.375,3.75 L10.625,3.75 10.625,4.375 4.375,4.375 z M0.31249994,3.75 L3.75,3.75 3.75,4.375 0.31249994,4.375 C0.13968749,4.375 0,4.2350001 0,4.0625 0,3.8899999 0.13968749,3.75 0.31249994,3.75 z M10.9375,0 C11.110313,0 11.25,0.14 11.25,0.31249994 L11.25,3.75 10.625,3.75 10.625,0.31249994 C10.625,0.14 10.764687,0 10.9375,0 z M4.0625,0 C4.2353125,0 4.375,0.14 4.375,0.31249994 L4.375,3.75 3.75,3.75 3.75,0.31249994 C3.75,0.14 3.8896873,0 4.0625,0 z";
    }

    @Override
    public List<GraphViewProperty> getProperties() {
        // Group nodes have an empty key and a null value. Fresh groups are built on every call,
        // but their children are the same property objects held in the fields, so every returned
        // tree works on the same instances.
        GraphViewProperty border = new GraphViewProperty(this, "Border", "", null, GraphViewPropertyType.Group);
        border.addPropety(showBorderProp);
        border.addPropety(borderColorProp);
        border.addPropety(borderWidthProp);
        border.addPropety(borderPatternProp);
        
        GraphViewProperty hGrid = new GraphViewProperty(this, "Horizontal Grid", "", null, GraphViewPropertyType.Group);
        hGrid.addPropety(showHorizontalGridProp);
        hGrid.addPropety(horizontalGridColorProp);
        hGrid.addPropety(horizontalGridWidthProp);
        hGrid.addPropety(horizontalGridPatternProp);
        
        GraphViewProperty vGrid = new GraphViewProperty(this, "Vertical Grid", "", null, GraphViewPropertyType.Group);
        vGrid.addPropety(showVerticalGridProp);
        vGrid.addPropety(verticalGridColorProp);
        vGrid.addPropety(verticalGridWidthProp);
        vGrid.addPropety(verticalGridPatternProp);

        // Arrays.asList returns a fixed-size list; copying it into an ArrayList gives the caller a
        // list that can grow or shrink. The order is Border, Horizontal Grid, Vertical Grid.
        return new ArrayList(Arrays.asList(border, hGrid, vGrid));
    }

    @Override
    public void applyValuesToProps() {
        // Copies every field into its property. This is how the properties catch up after setters,
        // clone and deserialization, because setupProperties captures values only at the moment it
        // runs.
        showBorderProp.setValue(showBorder);
        borderColorProp.setValue(borderColor);
        borderWidthProp.setValue(borderWidth);
        borderPatternProp.setValue(borderPattern);

        showHorizontalGridProp.setValue(showHorizontalGrid);
        horizontalGridColorProp.setValue(horizontalGridColor);
        horizontalGridWidthProp.setValue(horizontalGridWidth);
        horizontalGridPatternProp.setValue(horizontalGridPattern);

        showVerticalGridProp.setValue(showVerticalGrid);
        verticalGridColorProp.setValue(verticalGridColor);
        verticalGridWidthProp.setValue(verticalGridWidth);
        verticalGridPatternProp.setValue(verticalGridPattern);
    }

    @Override
    public GraphViewGridProps clone() {
        // The new instance's properties hold the default field values until the applyValuesToProps
        // call below.
        GraphViewGridProps p = new GraphViewGridProps();

        // border settings
        p.showBorder = showBorder;
        p.borderColor = borderColor;
        p.borderWidth = borderWidth;
        p.borderPattern = borderPattern;

        // horizontal grid settings
        p.showHorizontalGrid = showHorizontalGrid;
        p.horizontalGridColor = horizontalGridColor;
        p.horizontalGridWidth = horizontalGridWidth;
        p.horizontalGridPattern = horizontalGridPattern;

        // vertical grid settings
        p.showVerticalGrid = showVerticalGrid;
        p.verticalGridColor = verticalGridColor;
        p.verticalGridWidth = verticalGridWidth;
        p.verticalGridPattern = verticalGridPattern;

        // Without this call the copy's fields would hold this instance's values while its
        // properties still showed the defaults.
        p.applyValuesToProps();
        
        return p;
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Keys are the field names that readObject looks up. Values are boxed as Boolean, Integer
        // and Double.
        Map<String,Object> list = new HashMap(3);
        
        list.put("showBorder", showBorder);
        list.put("borderColor", borderColor);
        list.put("borderWidth", borderWidth);
        list.put("borderPattern", borderPattern);

        list.put("showHorizontalGrid", showHorizontalGrid);
        list.put("horizontalGridColor", horizontalGridColor);
        list.put("horizontalGridWidth", horizontalGridWidth);
        list.put("horizontalGridPattern", horizontalGridPattern);

        list.put("showVerticalGrid", showVerticalGrid);
        list.put("verticalGridColor", verticalGridColor);
        list.put("verticalGridWidth", verticalGridWidth);
        list.put("verticalGridPattern", verticalGridPattern);
        
        // Only the map is written. defaultWriteObject is not called, so the property objects never
        // enter the stream.
        out.writeObject(list);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // During deserialization this class's constructor does not run, so the property fields
        // would stay null. They are rebuilt first so that applyValuesToProps below has objects to
        // update.
        setupProperties();
        
        // The stream must hold a Map in the shape writeObject produced; any other object fails
        // this cast with ClassCastException.
        Map<String,Object> list = (Map)in.readObject();

        // Every key must be present with the right boxed type. A missing key yields null and
        // throws NullPointerException on unboxing, and a value of another type throws
        // ClassCastException.
        showBorder = (Boolean)list.get("showBorder");
        borderColor = (Integer)list.get("borderColor");
        borderWidth = (Double)list.get("borderWidth");
        borderPattern = (Integer)list.get("borderPattern");

        showHorizontalGrid = (Boolean)list.get("showHorizontalGrid");
        horizontalGridColor = (Integer)list.get("horizontalGridColor");
        horizontalGridWidth = (Double)list.get("horizontalGridWidth");
        horizontalGridPattern = (Integer)list.get("horizontalGridPattern");

        showVerticalGrid = (Boolean)list.get("showVerticalGrid");
        verticalGridColor = (Integer)list.get("verticalGridColor");
        verticalGridWidth = (Double)list.get("verticalGridWidth");
        verticalGridPattern = (Integer)list.get("verticalGridPattern");
        
        // Brings the freshly built properties up to the restored values.
        applyValuesToProps();
    }

    @Override
    public ChartType getChartType() {
        // Unlike the chart-specific props classes, this one reports no ChartType and returns null.
        return null;
    }
}
