/*
 * Holds the styling for the EquiVolume chart type: up and down bar colours and a border width,
 * each a primitive field paired with a GraphViewProperty. setupProperties builds those properties.
 * getProperties groups the colours under Candle and the width under Border, and applyValuesToProps
 * pushes field values into the properties after direct changes. Cloning and serialization copy
 * only the three fields and then refresh the properties, as the close-line and common sets do.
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

public class GraphViewEquiVolumeProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

    /**
     * Up and down bars both default to gray, so they look the same until one is changed.
     */
    private int barUpColor = Color.GRAY;
    private GraphViewProperty barUpColorProp;

    private int barDownColor = Color.GRAY;
    private GraphViewProperty barDownColorProp;

    private double borderWidth = 1d;
    private GraphViewProperty borderWidthProp;

    public GraphViewEquiVolumeProps() {
        setupProperties();
    }

    public int getBarUpColor() {
        return barUpColor;
    }

    /**
     * Stores only the field; the property shows the new colour only after applyValuesToProps.
     */
    public void setBarUpColor(int barUpColor) {
        this.barUpColor = barUpColor;
    }

    public int getBarDownColor() {
        return barDownColor;
    }

    public void setBarDownColor(int barDownColor) {
        this.barDownColor = barDownColor;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(double borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Replaces all three property objects with new ones built from the current fields. The width
     * is a Double with an up/down control bounded by a ValueRange.
     */
    public void setupProperties() {
        barUpColorProp = new GraphViewProperty(this, "Bar Up", "barUpColor",
                Integer.valueOf(barUpColor), GraphViewPropertyType.MultiValue);
        barUpColorProp.setStyle(GraphViewPropertyStyle.Color);
        barDownColorProp = new GraphViewProperty(this, "Bar Down", "barDownColor",
                Integer.valueOf(barDownColor), GraphViewPropertyType.MultiValue);
        barDownColorProp.setStyle(GraphViewPropertyStyle.Color);
        borderWidthProp = new GraphViewProperty(this, "Border Width", "borderWidth",
                Double.valueOf(borderWidth), GraphViewPropertyType.UpDownDouble,
                new ValueRange<>(0.5d, 10.0d, 0.5d, 1));
    }

    @Override
    public String getKey() {
        return "EquiVolume";
    }

    @Override
    public String getGroupName() {
        return "EquiVolume";
    }

    @Override
    public String getImagePath() {
        return "M8.5627527,6.0123968 L10.1417,6.0123968 10.1417,15 8.5627527,15 z M11.295547,1.1157026 L15,1.1157026 15,9.7314043 11.295547,9.7314043 z M0,0 L7.530364,0 7.530364,11.033057 0,11.033057 z";
    }

    /**
     * Both groups are built fresh on each call but hold the property instances created by
     * setupProperties.
     */
    @Override
    public List<GraphViewProperty> getProperties() {
        GraphViewProperty candleGroup = new GraphViewProperty(this, "Candle", "", null, GraphViewPropertyType.Group);
        candleGroup.addPropety(barUpColorProp);
        candleGroup.addPropety(barDownColorProp);

        GraphViewProperty borderGroup = new GraphViewProperty(this, "Border", "", null, GraphViewPropertyType.Group);
        borderGroup.addPropety(borderWidthProp);

        List<GraphViewProperty> list = new ArrayList<>(Arrays.asList(candleGroup, borderGroup));
        return list;
    }

    @Override
    public void applyValuesToProps() {
        barUpColorProp.setValue(Integer.valueOf(barUpColor));
        barDownColorProp.setValue(Integer.valueOf(barDownColor));
        borderWidthProp.setValue(Double.valueOf(borderWidth));
    }

    /**
     * The constructor's properties start at the defaults, gray and 1.0. After copying, say, a
     * width of 2.5, applyValuesToProps is what moves 2.5 into the clone's width property.
     */
    @Override
    public GraphViewEquiVolumeProps clone() {
        GraphViewEquiVolumeProps clone = new GraphViewEquiVolumeProps();
        clone.barUpColor = this.barUpColor;
        clone.barDownColor = this.barDownColor;
        clone.borderWidth = this.borderWidth;

        clone.applyValuesToProps();
        return clone;
    }

    /**
     * Writes a three-entry map keyed by field name; readObject expects Integer, Integer and Double
     * under the same keys.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        Map<String, Object> dataMap = new HashMap<>(3);
        dataMap.put("barUpColor", Integer.valueOf(barUpColor));
        dataMap.put("barDownColor", Integer.valueOf(barDownColor));
        dataMap.put("borderWidth", Double.valueOf(borderWidth));

        oos.writeObject(dataMap);
    }

    /**
     * Rebuilds the properties before reading, since the stream holds none. A missing key makes the
     * unboxing throw NullPointerException, and a value of another boxed type throws
     * ClassCastException.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        setupProperties();
        @SuppressWarnings("unchecked")
        Map<String, Object> dataMap = (Map<String,Object>) ois.readObject();
        barUpColor = ((Integer) dataMap.get("barUpColor")).intValue();
        barDownColor = ((Integer) dataMap.get("barDownColor")).intValue();
        borderWidth = ((Double) dataMap.get("borderWidth")).doubleValue();

        applyValuesToProps();
    }

    /**
     * The only set in these files that names a chart type; the close-line and common sets return
     * null.
     */
    @Override
    public ChartType getChartType() {
        return ChartType.EQUI_VOLUME;
    }
}
