/*
 * Candlestick settings for the candle-with-volume chart type: the same seven values and property
 * groups as its parent, with its own key, group name and chart type, and the parent's icon path.
 * It keeps separate clone and serialization hooks for its own level of the class.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class GraphViewCandleVolumeProps extends GraphViewCandleProps {

    public GraphViewCandleVolumeProps() {
       // super() has already run setupProperties, so this call builds the seven properties a
       // second time from the same defaults.
       setupProperties();
    }

    @Override
    public String getKey() {
        return "CandleVolume";
    }

    @Override
    public String getGroupName() {
        return "CandleVolume";
    }

    @Override
    public String getImagePath() {
        return "M16 3v3h-2v12h2v5h1v-5h2V6h-2V3h-1zM9 4v5H7v11h2v3h1v-3h2V9h-2V4H9zm-1 6h3v9H8v-9z";
    }

    @Override
    public GraphViewCandleVolumeProps clone() {
        // Overrides clone so the copy is of this subclass; the parent's clone would return a plain
        // GraphViewCandleProps.
        GraphViewCandleVolumeProps clone = new GraphViewCandleVolumeProps();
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
	private void writeObject(ObjectOutputStream oos) throws IOException {
        Map<String, Object> liteObject = new HashMap<String, Object>(7);
        liteObject.put("barUpColor", barUpColor);
        liteObject.put("barDownColor", barDownColor);
        liteObject.put("bullCandleColor", bullCandleColor);
        liteObject.put("bearCandleColor", bearCandleColor);
        liteObject.put("borderWidth", borderWidth);
        liteObject.put("upCandleBodyBorderVisible", upCandleBodyBorderVisible);
        liteObject.put("downCandleBodyBorderVisible", downCandleBodyBorderVisible);
        oos.writeObject(liteObject);
    }

    @SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream objIn) throws IOException, ClassNotFoundException {
        // Runs after the parent's readObject, so the properties are rebuilt again and the values
        // are re-read from this level's map.
        setupProperties();
        Map<String, Object> liteObject = (Map<String, Object>) objIn.readObject();
        this.barUpColor        = ((Integer) liteObject.get("barUpColor"));
        this.barDownColor      = ((Integer) liteObject.get("barDownColor"));
        this.bullCandleColor   = ((Integer) liteObject.get("bullCandleColor"));
        this.bearCandleColor   = ((Integer) liteObject.get("bearCandleColor"));
        this.borderWidth       = ((Double)  liteObject.get("borderWidth"));
        this.upCandleBodyBorderVisible   = ((Boolean) liteObject.get("upCandleBodyBorderVisible"));
        this.downCandleBodyBorderVisible = ((Boolean) liteObject.get("downCandleBodyBorderVisible"));
        applyValuesToProps();
    }

    @Override
    public ChartType getChartType() {
        return ChartType.CANDLE_VOLUME;
    }

}
