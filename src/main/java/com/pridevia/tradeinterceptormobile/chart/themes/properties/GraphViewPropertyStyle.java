/*
 * Style tags a property can carry through setStyle, such as Color.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

public enum GraphViewPropertyStyle {
	None,
	Color,
	Size,
	TextHorizontalAlignment,
	TextVerticalAlignment,
	LineStyle,
	GroupLineStyle,
	GroupTextOptions
}
