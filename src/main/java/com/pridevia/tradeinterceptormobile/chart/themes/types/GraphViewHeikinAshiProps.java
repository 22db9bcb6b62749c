/*
 * Heikin-Ashi settings reuse the inherited candle fields and properties, and give them their own
 * key, group name, icon and chart type. clone and the serialization hooks handle seven inherited
 * fields, copying or storing them and then calling applyValuesToProps so the properties match.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class GraphViewHeikinAshiProps extends GraphViewCandleProps {

    public GraphViewHeikinAshiProps() {
        // Runs after the superclass constructor and builds the property objects for this instance.
        setupProperties();
    }

    @Override
    public String getKey() {
        return "HeikinAshi";
    }

    @Override
    public String getGroupName() {
        return "HeikinAshi";
    }

    @Override
    public String getImagePath() {
        return "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9z";
    }

    @Override
    public GraphViewHeikinAshiProps clone() {
        // Creating the subclass rather than a GraphViewCandleProps keeps the copy's key and chart
        // type. Only the seven fields below are carried over.
        GraphViewHeikinAshiProps p = new GraphViewHeikinAshiProps();

        p.barUpColor = barUpColor;
        p.barDownColor = barDownColor;

        p.bullCandleColor = bullCandleColor;
        p.bearCandleColor = bearCandleColor;
        
        p.borderWidth = borderWidth;
        p.upCandleBodyBorderVisible = upCandleBodyBorderVisible;
        p.downCandleBodyBorderVisible = downCandleBodyBorderVisible;

        p.applyValuesToProps();

        return p;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Stores the same seven fields that clone copies, each keyed by its field name.
        Map<String,Object> list = new HashMap(7);
        
        list.put("barUpColor", barUpColor);
        list.put("barDownColor", barDownColor);
        list.put("bullCandleColor", bullCandleColor);
        list.put("bearCandleColor", bearCandleColor);
        list.put("borderWidth", borderWidth);
        list.put("upCandleBodyBorderVisible", upCandleBodyBorderVisible);
        list.put("downCandleBodyBorderVisible", downCandleBodyBorderVisible);
        
        out.writeObject(list);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Properties are rebuilt before values are read. Each key must be present with its boxed
        // type; otherwise unboxing throws NullPointerException or the cast throws
        // ClassCastException.
        setupProperties();
        
        Map<String,Object> list = (Map)in.readObject();

        barUpColor = (Integer)list.get("barUpColor");
        barDownColor = (Integer)list.get("barDownColor");
        bullCandleColor = (Integer)list.get("bullCandleColor");
        bearCandleColor = (Integer)list.get("bearCandleColor");
        borderWidth = (Double)list.get("borderWidth");
        upCandleBodyBorderVisible = (Boolean)list.get("upCandleBodyBorderVisible");
        downCandleBodyBorderVisible = (Boolean)list.get("downCandleBodyBorderVisible");
        
        applyValuesToProps();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.HEIKINASHI;
    }
}
