/*
 * Builds ready-made GraphViewProperty trees for common chart settings: a choice of price source, a
 * dash style entry and a choice of line type. A choice is a MultiValue parent that holds the
 * current value, with one TitleValue child per option whose value is the option itself and whose
 * field name is empty. Every method is static and returns a fresh tree on each call.
 */
package com.pridevia.tradeinterceptormobile.chart.themes.properties;

import com.pridevia.charting.api.CalculationSource;

public class GraphViewPropertyHelper {

	/**
	 * Private so the class is never instantiated; it only holds static factories.
	 */
	private GraphViewPropertyHelper() {
	}

	public static GraphViewProperty getApplyToProperty(Object source, String displayName, String fieldName, CalculationSource calcSource) {
		// The parent is bound to fieldName on source and starts at calcSource; its seven children
		// list the sources in this fixed order, each labelled by its getName().
		GraphViewProperty prop = new GraphViewProperty(source, displayName, fieldName, calcSource, GraphViewPropertyType.MultiValue, null);
		prop.addPropety(new GraphViewProperty(source, CalculationSource.OPEN.getName(), "", CalculationSource.OPEN, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, CalculationSource.HIGH.getName(), "", CalculationSource.HIGH, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, CalculationSource.LOW.getName(), "", CalculationSource.LOW, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, CalculationSource.CLOSE.getName(), "", CalculationSource.CLOSE, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, CalculationSource.TYPICAL_PRICE.getName(), "", CalculationSource.TYPICAL_PRICE, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, CalculationSource.WEIGHTED_CLOSE.getName(), "", CalculationSource.WEIGHTED_CLOSE, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, CalculationSource.MEDIAN.getName(), "", CalculationSource.MEDIAN, GraphViewPropertyType.TitleValue, null));
		return prop;
	}

	public static GraphViewProperty getLineDashStyleType(Object source, String displayName, String fieldName) {
		// The value starts at Integer 0, and the last argument is the DashStyle index code, 3.
		return new GraphViewProperty(source, displayName, fieldName, Integer.valueOf(0),
				GraphViewPropertyType.Dash,
				GraphViewPropertyIndex.DashStyle.getCode());
	}


	public static GraphViewProperty getGraphViewLineType(Object source, String displayName, String fieldName, GraphViewLineType value) {
		// This parent uses the five-argument constructor; its three children are labelled by enum
		// name(), so they read Simple, WithMarkets and Step.
		GraphViewProperty prop = new GraphViewProperty(source, displayName, fieldName, value, GraphViewPropertyType.MultiValue);
		prop.addPropety(new GraphViewProperty(source, GraphViewLineType.Simple.name(), "", GraphViewLineType.Simple, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, GraphViewLineType.WithMarkets.name(), "", GraphViewLineType.WithMarkets, GraphViewPropertyType.TitleValue, null));
		prop.addPropety(new GraphViewProperty(source, GraphViewLineType.Step.name(), "", GraphViewLineType.Step, GraphViewPropertyType.TitleValue, null));
		return prop;
	}

}
