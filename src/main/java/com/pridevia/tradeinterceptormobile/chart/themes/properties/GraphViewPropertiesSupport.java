/*
 * Contract for an object that reports a chart type, key, image path, group name and list of
 * GraphViewProperty, and has a no-argument applyValuesToProps.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

import com.pridevia.tradeinterceptormobile.chart.ChartType;

import java.util.List;

public interface GraphViewPropertiesSupport {
    ChartType getChartType();
    String getKey();
    String getImagePath();
    List<GraphViewProperty> getProperties();
    String getGroupName();
    void applyValuesToProps();
}
