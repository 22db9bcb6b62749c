/*
 * Style tags; ToolPropertyHelper sets Color and GroupLineStyle on properties.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools;

public enum ToolPropertyStyle {
    None,
    Color,
    GroupLineStyle,
    @Deprecated
    Size
}
