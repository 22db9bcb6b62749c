/*
 * Holds chart-wide display settings: background and foreground colours, a text size, and five
 * visibility switches for OHLC values, chart details and indicator titles, arguments and values.
 * Each setting is a primitive field paired with a GraphViewProperty built by setupProperties.
 * getProperties sorts these into Style, Main Info and Indicator Info groups, and
 * applyValuesToProps refreshes them from the fields. A Paint for drawing text is updated by the
 * foreground-colour and text-size setters, with the size scaled through MainHost.getDIPSize.
 * Cloning and serialization copy only the primitive fields, then refresh the properties.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.types;

import android.graphics.Color;
import android.graphics.Paint;

import com.pridevia.tradeinterceptormobile.MainHost;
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

public class GraphViewCommonProps implements GraphViewPropertiesSupport, Cloneable, Serializable {

    /**
     * Equals the initial textFontSize and the lower bound given to the text-size ValueRange.
     */
    public static final float DEFAULT_TEXT_SIZE = 10f;

    private int backgroundColor = Color.BLACK;
    private GraphViewProperty bgColorProp;
    private int foregroundColor = Color.WHITE;
    private GraphViewProperty foregroundColorProp;

    /**
     * Kept in the unscaled unit; only the value converted by getTextFontSizeDIP goes into
     * textPaint.
     */
    private float textFontSize = 10f;
    private GraphViewProperty textFontProp;

    private boolean ohlcVisible = true;
    private GraphViewProperty ohlcVisibleProp;
    private boolean chartInfoVisible = true;
    private GraphViewProperty chartInfoVisibleProp;
    private boolean indicatorTitleVisible = true;
    private GraphViewProperty indicatorTitleVisibleProp;
    private boolean indicatorArgumentsVisible = true;
    private GraphViewProperty indicatorArgumentsVisibleProp;
    private boolean indicatorValuesVisible = true;
    private GraphViewProperty indicatorValuesVisibleProp;

    /**
     * Created once by updateTextPaint and reused after that, so a caller holding the Paint from
     * getTextPaint sees later colour and size changes. The custom writeObject leaves it out of the
     * stream.
     */
    private Paint textPaint;

    /**
     * setupProperties runs first; updateTextPaint then creates the Paint from the initial values,
     * giving white text sized at getDIPSize(10f).
     */
    public GraphViewCommonProps() {
        setupProperties();

        updateTextPaint();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Only stores the value. Unlike the foreground setter, it leaves textPaint untouched, since
     * the Paint uses only the foreground colour.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    /**
     * Also recolours textPaint, so text drawn with it follows the new foreground.
     */
    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        updateTextPaint();
    }

    public float getTextFontSize() {
        return textFontSize;
    }

    /**
     * Converts on every call, so the result tracks the current textFontSize and whatever
     * MainHost.getDIPSize returns.
     */
    public float getTextFontSizeDIP() {
        return MainHost.getDIPSize(textFontSize);
    }

    /**
     * Updates the Paint in the same step: with 14f, getTextFontSize returns 14f while the Paint
     * gets getDIPSize(14f).
     */
    public void setTextFontSize(float textFontSize) {
        this.textFontSize = textFontSize;
        updateTextPaint();
    }

    public boolean isOhlcVisible() {
        return ohlcVisible;
    }

    public void setOhlcVisible(boolean ohlcVisible) {
        this.ohlcVisible = ohlcVisible;
    }

    public boolean isChartInfoVisible() {
        return chartInfoVisible;
    }

    public void setChartInfoVisible(boolean chartInfoVisible) {
        this.chartInfoVisible = chartInfoVisible;
    }

    public boolean isIndicatorTitleVisible() {
        return indicatorTitleVisible;
    }

    public void setIndicatorTitleVisible(boolean indicatorTitleVisible) {
        this.indicatorTitleVisible = indicatorTitleVisible;
    }

    public boolean isIndicatorArgumentsVisible() {
        return indicatorArgumentsVisible;
    }

    public void setIndicatorArgumentsVisible(boolean indicatorArgumentsVisible) {
        this.indicatorArgumentsVisible = indicatorArgumentsVisible;
    }

    public boolean isIndicatorValuesVisible() {
        return indicatorValuesVisible;
    }

    public void setIndicatorValuesVisible(boolean indicatorValuesVisible) {
        this.indicatorValuesVisible = indicatorValuesVisible;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    /**
     * Anti-aliasing is set only when the Paint is first created, while colour, size and fill style
     * are reapplied on every call. The first call must come after foregroundColor and textFontSize
     * hold values; the constructor ensures this by calling it last.
     */
    private void updateTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
        }
        textPaint.setColor(foregroundColor);
        textPaint.setTextSize(getTextFontSizeDIP());
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds eight properties, two colour entries, one text size and five toggles, from the
     * current fields. Calling it again replaces all of them.
     */
    public void setupProperties() {
        bgColorProp = new GraphViewProperty(this, "Background", "backgroundColor", Integer.valueOf(backgroundColor),
                GraphViewPropertyType.MultiValue);
        bgColorProp.setStyle(GraphViewPropertyStyle.Color);
        foregroundColorProp = new GraphViewProperty(this, "Foreground", "foregroundColor", Integer.valueOf(foregroundColor),
                GraphViewPropertyType.MultiValue);
        foregroundColorProp.setStyle(GraphViewPropertyStyle.Color);
        // Text size is boxed as a Float, and writeObject and readObject use Float too, so the
        // three must agree.
        textFontProp = new GraphViewProperty(this, "Text Size ", "textFontSize", Float.valueOf(textFontSize),
                GraphViewPropertyType.UpDownFloat, new ValueRange<>(10f, 20f, 1f, 1));

        ohlcVisibleProp = new GraphViewProperty(this, "OHLC Values", "ohlcVisible", Boolean.valueOf(ohlcVisible), GraphViewPropertyType.ToggleSwitch);
        chartInfoVisibleProp = new GraphViewProperty(this, "Chart Details", "chartInfoVisible", Boolean.valueOf(chartInfoVisible), GraphViewPropertyType.ToggleSwitch);
        indicatorTitleVisibleProp = new GraphViewProperty(this, "Titles", "indicatorTitleVisible", Boolean.valueOf(indicatorTitleVisible), GraphViewPropertyType.ToggleSwitch);
        indicatorArgumentsVisibleProp = new GraphViewProperty(this, "Arguments", "indicatorArgumentsVisible", Boolean.valueOf(indicatorArgumentsVisible), GraphViewPropertyType.ToggleSwitch);
        indicatorValuesVisibleProp = new GraphViewProperty(this, "Values", "indicatorValuesVisible", Boolean.valueOf(indicatorValuesVisible), GraphViewPropertyType.ToggleSwitch);
    }

    @Override
    public String getKey() {
        return "Common";
    }

    @Override
    public String getGroupName() {
        return "Common";
    }

    @Override
    public String getImagePath() {
        return "M1,7h30c0.552,0,1-0.448,1-1c0-0.552-0.448-1-1-1H1C0.448,5,0,5.448,0,6C0,6.552,0.448,7,1,7z M31,15H1c-0.552,0-1,0.448-1,1c0,0.552,0.448,1,1,1h30c0.552,0,1-0.448,1-1C32,15.448,31.552,15,31,15z M31,25H1c-0.552,0-1,0.448-1,1c0,0.552,0.448,1,1,1h30c0.552,0,1-0.448,1-1C32,25.448,31.552,25,31,25z";
    }

    /**
     * Returns three newly built groups per call. Their children are the shared property instances
     * from setupProperties, so only the group wrappers are new each time.
     */
    @Override
    public List<GraphViewProperty> getProperties() {
        GraphViewProperty styleGroup = new GraphViewProperty(this, "Style", "", null, GraphViewPropertyType.Group);
        styleGroup.addPropety(bgColorProp);
        styleGroup.addPropety(foregroundColorProp);
        GraphViewProperty mainInfoGroup = new GraphViewProperty(this, "Main Info", "", null, GraphViewPropertyType.Group);
        mainInfoGroup.addPropety(ohlcVisibleProp);
        mainInfoGroup.addPropety(chartInfoVisibleProp);
        GraphViewProperty indicatorInfoGroup = new GraphViewProperty(this, "Indicator Info", "", null, GraphViewPropertyType.Group);
        indicatorInfoGroup.addPropety(indicatorTitleVisibleProp);
        indicatorInfoGroup.addPropety(indicatorArgumentsVisibleProp);
        indicatorInfoGroup.addPropety(indicatorValuesVisibleProp);
        List<GraphViewProperty> list = new ArrayList<>(Arrays.asList(styleGroup, mainInfoGroup, indicatorInfoGroup));
        return list;
    }

    /**
     * Must follow setupProperties, or the null property fields make it throw NullPointerException.
     */
    @Override
    public void applyValuesToProps() {
        bgColorProp.setValue(Integer.valueOf(backgroundColor));
        foregroundColorProp.setValue(Integer.valueOf(foregroundColor));
        textFontProp.setValue(Float.valueOf(textFontSize));

        ohlcVisibleProp.setValue(Boolean.valueOf(ohlcVisible));
        chartInfoVisibleProp.setValue(Boolean.valueOf(chartInfoVisible));
        indicatorTitleVisibleProp.setValue(Boolean.valueOf(indicatorTitleVisible));
        indicatorArgumentsVisibleProp.setValue(Boolean.valueOf(indicatorArgumentsVisible));
        indicatorValuesVisibleProp.setValue(Boolean.valueOf(indicatorValuesVisible));
    }

    /**
     * Fields are copied directly, and applyValuesToProps then makes the clone's new properties
     * show them. Without it, a copied background other than black would still read black in its
     * property.
     */
    @Override
    public GraphViewCommonProps clone() {
        GraphViewCommonProps clone = new GraphViewCommonProps();
        clone.backgroundColor = this.backgroundColor;
        clone.foregroundColor = this.foregroundColor;
        clone.textFontSize = this.textFontSize;
        clone.ohlcVisible = this.ohlcVisible;
        clone.chartInfoVisible = this.chartInfoVisible;
        clone.indicatorTitleVisible = this.indicatorTitleVisible;
        clone.indicatorArgumentsVisible = this.indicatorArgumentsVisible;
        clone.indicatorValuesVisible = this.indicatorValuesVisible;

        clone.applyValuesToProps();
        return clone;
    }

    /**
     * Stores the eight values keyed by field name; the property objects and textPaint are not
     * written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        Map<String, Object> dataMap = new HashMap<>(3);
        dataMap.put("backgroundColor", Integer.valueOf(backgroundColor));
        dataMap.put("foregroundColor", Integer.valueOf(foregroundColor));
        dataMap.put("textFontSize", Float.valueOf(textFontSize));
        dataMap.put("ohlcVisible", Boolean.valueOf(ohlcVisible));
        dataMap.put("chartInfoVisible", Boolean.valueOf(chartInfoVisible));
        dataMap.put("indicatorTitleVisible", Boolean.valueOf(indicatorTitleVisible));
        dataMap.put("indicatorArgumentsVisible", Boolean.valueOf(indicatorArgumentsVisible));
        dataMap.put("indicatorValuesVisible", Boolean.valueOf(indicatorValuesVisible));

        oos.writeObject(dataMap);
    }

    /**
     * Calls setupProperties before reading any field, so the new properties first wrap zero
     * values, such as a 0.0f text size, until applyValuesToProps corrects them. Each key must be
     * present with the boxed type that was written. Otherwise unboxing throws NullPointerException
     * or the cast throws ClassCastException.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        setupProperties();
        @SuppressWarnings("unchecked")
        Map<String, Object> dataMap = (Map<String,Object>) ois.readObject();
        backgroundColor = ((Integer) dataMap.get("backgroundColor")).intValue();
        foregroundColor = ((Integer) dataMap.get("foregroundColor")).intValue();
        textFontSize = ((Float) dataMap.get("textFontSize")).floatValue();
        ohlcVisible = ((Boolean) dataMap.get("ohlcVisible")).booleanValue();
        chartInfoVisible = ((Boolean) dataMap.get("chartInfoVisible")).booleanValue();
        indicatorTitleVisible = ((Boolean) dataMap.get("indicatorTitleVisible")).booleanValue();
        indicatorArgumentsVisible = ((Boolean) dataMap.get("indicatorArgumentsVisible")).booleanValue();
        indicatorValuesVisible = ((Boolean) dataMap.get("indicatorValuesVisible")).booleanValue();

        applyValuesToProps();
    }

    /**
     * Returns null, so this set names no chart type.
     */
    @Override
    public ChartType getChartType() {
        return null;
    }
}
