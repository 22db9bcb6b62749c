/*
 * Holds the settings of a candlestick chart: four colors, a border width and two border visibility
 * flags, each mirrored by a GraphViewProperty bound to the field of the same name. Plain fields
 * hold the values; setupProperties builds property objects from them, and applyValuesToProps
 * copies the current values into those objects. A setter alone therefore leaves the matching
 * property stale until applyValuesToProps runs. getProperties groups them into a Candle group and
 * a Border group. Cloning and deserialization rebuild the properties and sync them, and the stream
 * holds only a map of the seven values.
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

public class GraphViewCandleProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

    /**
     * Property objects, one per value field below; they are replaced each time setupProperties
     * runs.
     */
    protected GraphViewProperty barUpColorProp;

    protected GraphViewProperty barDownColorProp;

    protected GraphViewProperty bullCandleColorProp;

    protected GraphViewProperty bearCandleColorProp;

    protected GraphViewProperty borderWidthProp;

    protected GraphViewProperty upCandleBodyBorderVisibleProp;

    protected GraphViewProperty downCandleBodyBorderVisibleProp;

    /**
     * Value fields, protected so subclasses can copy them in their own clone and readObject; the
     * colors start gray.
     */
    protected int barUpColor = Color.GRAY;

    protected int barDownColor = Color.GRAY;

    protected int bullCandleColor = Color.GRAY;

    protected int bearCandleColor = Color.GRAY;

    /**
     * Starts at 1, which lies on the 0.5 step grid of its range.
     */
    protected double borderWidth = 1;

    /**
     * Both flags start false.
     */
    protected boolean upCandleBodyBorderVisible;

    protected boolean downCandleBodyBorderVisible;

    public GraphViewCandleProps() {
        setupProperties();
    }

    public int getBarUpColor() {
        return barUpColor;
    }

    public void setBarUpColor(int barUpColor) {
        this.barUpColor = barUpColor;
    }

    public int getBarDownColor() {
        return barDownColor;
    }

    public void setBarDownColor(int barDownColor) {
        this.barDownColor = barDownColor;
    }

    public int getBullCandleColor() {
        return bullCandleColor;
    }

    public void setBullCandleColor(int bullCandleColor) {
        this.bullCandleColor = bullCandleColor;
    }

    public int getBearCandleColor() {
        return bearCandleColor;
    }

    public void setBearCandleColor(int bearCandleColor) {
        this.bearCandleColor = bearCandleColor;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(double borderWidth) {
        // No clamping here; the 0.5 to 10 range is only handed to the property.
        this.borderWidth = borderWidth;
    }

    public boolean isUpCandleBodyBorderVisible() {
        return upCandleBodyBorderVisible;
    }

    public void setUpCandleBodyBorderVisible(boolean upCandleBodyBorderVisible) {
        this.upCandleBodyBorderVisible = upCandleBodyBorderVisible;
    }

    public boolean isDownCandleBodyBorderVisible() {
        return downCandleBodyBorderVisible;
    }

    public void setDownCandleBodyBorderVisible(boolean downCandleBodyBorderVisible) {
        this.downCandleBodyBorderVisible = downCandleBodyBorderVisible;
    }

    /**
     * Builds all seven property objects from the fields as they are now, so a call from the
     * constructor captures the defaults and a later call captures the current values.
     */
    public void setupProperties() {
        barUpColorProp = new GraphViewProperty(this, "Bar Up", "barUpColor", barUpColor, GraphViewPropertyType.MultiValue);
        barUpColorProp.setStyle(GraphViewPropertyStyle.Color);
        barDownColorProp = new GraphViewProperty(this, "Bar Down", "barDownColor", barDownColor, GraphViewPropertyType.MultiValue);
        barDownColorProp.setStyle(GraphViewPropertyStyle.Color);
        bullCandleColorProp = new GraphViewProperty(this, "Bull Candle", "bullCandleColor", bullCandleColor, GraphViewPropertyType.MultiValue);
        bullCandleColorProp.setStyle(GraphViewPropertyStyle.Color);
        bearCandleColorProp = new GraphViewProperty(this, "Bear Candle", "bearCandleColor", bearCandleColor, GraphViewPropertyType.MultiValue);
        bearCandleColorProp.setStyle(GraphViewPropertyStyle.Color);
        // Range 0.5 to 10 in steps of 0.5 with one decimal, for example 0.5, 1.0, 1.5 up to 10.0,
        // twenty values in all.
        ValueRange<Double> borderWidthRange = new ValueRange<Double>(0.5D, 10D, 0.5D, 1);
        borderWidthProp = new GraphViewProperty(this, "Border Width", "borderWidth", borderWidth, GraphViewPropertyType.UpDownDouble, borderWidthRange);
        // The two flags become toggle switches, while the colors above are MultiValue entries with
        // the Color style.
        upCandleBodyBorderVisibleProp = new GraphViewProperty(this, "Bar Up Border", "upCandleBodyBorderVisible", upCandleBodyBorderVisible, GraphViewPropertyType.ToggleSwitch);
        downCandleBodyBorderVisibleProp = new GraphViewProperty(this, "Bar Down Border", "downCandleBodyBorderVisible", downCandleBodyBorderVisible, GraphViewPropertyType.ToggleSwitch);
    }

    @Override
    public String getKey() {
        return "Candle";
    }

    @Override
    public String getGroupName() {
        return "Candlesticks";
    }

    @Override
    public String getImagePath() {
        return "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";
    }

    @Override
    public List<GraphViewProperty> getProperties() {
        // Builds two new groups on each call, Candle with the four colors and Border with the
        // width and both flags, in that order; the children are the shared property objects.
        GraphViewProperty graphViewPropertyGroup = new GraphViewProperty(this, "Candle", "", null, GraphViewPropertyType.Group);
        graphViewPropertyGroup.addPropety(barUpColorProp);
        graphViewPropertyGroup.addPropety(barDownColorProp);
        graphViewPropertyGroup.addPropety(bullCandleColorProp);
        graphViewPropertyGroup.addPropety(bearCandleColorProp);
        GraphViewProperty borderGroup = new GraphViewProperty(this, "Border", "", null, GraphViewPropertyType.Group);
        borderGroup.addPropety(borderWidthProp);
        borderGroup.addPropety(upCandleBodyBorderVisibleProp);
        borderGroup.addPropety(downCandleBodyBorderVisibleProp);
        return new ArrayList<>(Arrays.asList(graphViewPropertyGroup, borderGroup));
    }

    @Override
    public void applyValuesToProps() {
        // Copies each of the seven fields into its property; nothing else refreshes the properties
        // after a setter.
        barUpColorProp.setValue(barUpColor);
        barDownColorProp.setValue(barDownColor);
        bullCandleColorProp.setValue(bullCandleColor);
        bearCandleColorProp.setValue(bearCandleColor);
        borderWidthProp.setValue(borderWidth);
        upCandleBodyBorderVisibleProp.setValue(upCandleBodyBorderVisible);
        downCandleBodyBorderVisibleProp.setValue(downCandleBodyBorderVisible);
    }

    @Override
    public GraphViewCandleProps clone() {
        // The new object built its properties from the defaults, so the seven values are copied
        // first and then pushed into them with applyValuesToProps.
        GraphViewCandleProps clone = new GraphViewCandleProps();
        clone.barUpColor = this.barUpColor;
        clone.barDownColor = this.barDownColor;
        clone.bullCandleColor = this.bullCandleColor;
        clone.bearCandleColor = this.bearCandleColor;
        clone.borderWidth = this.borderWidth;
        clone.upCandleBodyBorderVisible = this.upCandleBodyBorderVisible;
        clone.downCandleBodyBorderVisible = this.downCandleBodyBorderVisible;
        clone.applyValuesToProps();
        return clone;
    }

    @SuppressWarnings("unused")
	private void writeObject(ObjectOutputStream objOut) throws IOException {
        // Writes the seven values as one map keyed by field name, boxed as Integer, Double and
        // Boolean; readObject casts back to these same box types.
        Map<String, Object> liteObject = new HashMap<String, Object>(7);
        liteObject.put("barUpColor", barUpColor);
        liteObject.put("barDownColor", barDownColor);
        liteObject.put("bullCandleColor", bullCandleColor);
        liteObject.put("bearCandleColor", bearCandleColor);
        liteObject.put("borderWidth", borderWidth);
        liteObject.put("upCandleBodyBorderVisible", upCandleBodyBorderVisible);
        liteObject.put("downCandleBodyBorderVisible", downCandleBodyBorderVisible);
        objOut.writeObject(liteObject);
    }

    @SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream objIn) throws IOException, ClassNotFoundException {
        // Property fields are not in the stream, so they are rebuilt before the values arrive;
        // otherwise they would be null when applyValuesToProps runs.
        setupProperties();
        Map<String, Object> liteObject = (Map<String, Object>) objIn.readObject();
        // Each cast unboxes: a missing key throws NullPointerException, and a value of another box
        // type throws ClassCastException.
        this.barUpColor        = ((Integer) liteObject.get("barUpColor"));
        this.barDownColor      = ((Integer) liteObject.get("barDownColor"));
        this.bullCandleColor   = ((Integer) liteObject.get("bullCandleColor"));
        this.bearCandleColor   = ((Integer) liteObject.get("bearCandleColor"));
        // borderWidth was put as a double, so it comes back as Double; an Integer here would fail
        // the cast.
        this.borderWidth       = ((Double)  liteObject.get("borderWidth"));
        this.upCandleBodyBorderVisible   = ((Boolean) liteObject.get("upCandleBodyBorderVisible"));
        this.downCandleBodyBorderVisible = ((Boolean) liteObject.get("downCandleBodyBorderVisible"));
        applyValuesToProps();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.CANDLE;
    }
}
