/*
 * Kagi chart settings: a line size and separate up-trend and down-trend colors, each mirrored by a
 * GraphViewProperty shown in a single Line group. Setters change only the fields.
 * applyValuesToProps copies the fields into the properties, and clone and readObject call it after
 * the fields are set. Serialization writes only the three values as a String-keyed map, and
 * readObject rebuilds the properties first.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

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

public class GraphViewKagiProps implements GraphViewPropertiesSupport, Cloneable, Serializable {
    
    /**
     * The size defaults to 1, matching the initial value of sizeProp until applyValuesToProps
     * copies this field into it.
     */
    private double size = 1d;
    private int colorUpTrend = 0xFF888888;
    /**
     * Both trend colors start with the same value.
     */
    private int colorDownTrend = 0xFF888888;
    
    /** PROPERTIES */
    private GraphViewProperty sizeProp;
    private GraphViewProperty colorUpTrendProp;
    private GraphViewProperty colorDownTrendProp;
    /** END PROPERTIES */

    public GraphViewKagiProps() {
        // Field initializers run before this, so the color properties start with the defaults
        // above.
        setupProperties();
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getColorUpTrend() {
        return colorUpTrend;
    }

    public void setColorUpTrend(int colorUpTrend) {
        this.colorUpTrend = colorUpTrend;
    }

    public int getColorDownTrend() {
        return colorDownTrend;
    }

    public void setColorDownTrend(int colorDownTrend) {
        this.colorDownTrend = colorDownTrend;
    }
    
    public void setupProperties() {
        // The range is passed uncloned to the single property that uses it.
        ValueRange range = new ValueRange(0.5d, 20d, 0.5d, 1);

        sizeProp = new GraphViewProperty(this, "Size", "Size", 1d, GraphViewPropertyType.UpDownDouble, range);
        // Color properties are MultiValue entries that are given the Color style by a separate
        // call.
        colorUpTrendProp = new GraphViewProperty(this, "Fill Up", "colorUpTrend", colorUpTrend, GraphViewPropertyType.MultiValue);
        colorUpTrendProp.setStyle(GraphViewPropertyStyle.Color);
        colorDownTrendProp = new GraphViewProperty(this, "Fill Down", "colorDownTrend", colorDownTrend, GraphViewPropertyType.MultiValue);
        colorDownTrendProp.setStyle(GraphViewPropertyStyle.Color);
    }

    @Override
    public String getKey() {
        return "Kagi";
    }

    @Override
    public String getGroupName() {
        return "Kagi Chart";
    }

    @Override
    public String getImagePath() {
        return "M7,4 L7,21 5,21 5,17 4,17 4,22 8,22 8,6 10,6 10,17 18,17 17.924,10 20,10 20.019608,6.952 15,7 15,14 13,14 13,4 z";
    }
    
    @Override
    public List<GraphViewProperty> getProperties() {
        GraphViewProperty line = new GraphViewProperty(this, "Line", "", null, GraphViewPropertyType.Group);
        line.addPropety(sizeProp);
        line.addPropety(colorUpTrendProp);
        line.addPropety(colorDownTrendProp);
        
        // Copying into an ArrayList gives the caller a resizable one-element list. A fresh group
        // wraps the same shared property objects on each call.
        return new ArrayList(Arrays.asList(line));
    }

    @Override
    public void applyValuesToProps() {
        sizeProp.setValue(size);
        colorUpTrendProp.setValue(colorUpTrend);
        colorDownTrendProp.setValue(colorDownTrend);
    }

    @Override
    public GraphViewKagiProps clone() {
        // The constructor's properties hold defaults until applyValuesToProps below copies the
        // three fields in, size included.
        GraphViewKagiProps p = new GraphViewKagiProps();

        p.size = size;
        p.colorUpTrend = colorUpTrend;
        p.colorDownTrend = colorDownTrend;

        p.applyValuesToProps();
        
        return p;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Map<String,Object> list = new HashMap(3);
        
        // Keys are the field names that readObject looks up. Size is stored as a Double and the
        // colors as Integers.
        list.put("size", size);
        list.put("colorUpTrend", colorUpTrend);
        list.put("colorDownTrend", colorDownTrend);
        
        out.writeObject(list);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The constructor is skipped during deserialization, so the properties are rebuilt here. A
        // missing key or a value of another type makes the cast or the unboxing throw.
        setupProperties();
        
        Map<String,Object> list = (Map)in.readObject();

        size = (Double)list.get("size");
        colorUpTrend = (Integer)list.get("colorUpTrend");
        colorDownTrend = (Integer)list.get("colorDownTrend");
        
        applyValuesToProps();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.KAGI;
    }
}
