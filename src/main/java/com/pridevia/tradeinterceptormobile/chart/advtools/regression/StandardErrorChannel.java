/*
 * Configures a regression-channel tool in standard-error mode over closing prices. After the
 * superclass constructor runs, it switches the method and source, discards the inherited
 * properties and rebuilds them. The rebuilt set has an Apply-to source, a distance factor and
 * three independently styled lines.
 */
package com.pridevia.tradeinterceptormobile.chart.advtools.regression;

import com.pridevia.charting.api.CalculationSource;
import com.pridevia.tradeinterceptormobile.chart.ToolType;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolProperty;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyHelper;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyIndex;
import com.pridevia.tradeinterceptormobile.chart.advtools.ToolPropertyType;

public class StandardErrorChannel extends RegressionChannel {

	private static final long serialVersionUID = 1L;

	public StandardErrorChannel(String symbol, int graphId) {
		super(symbol, graphId);
		type = ToolType.StandardErrorChannel;
		name = "Standard Error Channel";
		toolMethod = ToolMethod.StandardError;
		calcSource = CalculationSource.CLOSE;

		// reset
		properties.clear();
		
		// Rebuilding only after calcSource becomes CLOSE lets the Apply-to entry start from that
		// value rather than the inherited one.
		setDefaultParameters();
		setDefaultStyles();
	}

	
	@Override
	protected void setDefaultParameters() {
		ToolProperty propertyParameters = new ToolProperty(this, "Parameters", "", "", ToolPropertyType.Group);
		propertyParameters.addPropety(ToolPropertyHelper.getApplyToProperty(this, "Apply to", "calcSource", calcSource));
		
		// The distance factor is edited through a one-decimal double field bound to
		// distanceFactor, using a ValueHolder of 0, 3000 and 0.1.
		ToolProperty prop = new ToolProperty(this, "Distance factor", "distanceFactor", distanceFactor, ToolPropertyType.DoubleField, new ToolProperty.ValueHolder(0., 3000., 0.1));
		prop.setDecimalPrecision(1);
		propertyParameters.addPropety(prop);
		
		properties.add(propertyParameters);
	}

	
	@Override
	public void setDefaultStyles() {
		ToolProperty propertyToolName = ToolPropertyHelper.getDefaultPropertyStyleGroup(this, name, ToolPropertyHelper.asList(
				ToolPropertyIndex.Visible, ToolPropertyIndex.Locked, ToolPropertyIndex.ExtendRight));
		
		// The up, base and down line groups, keyed 10000 to 10002, are added at indexes 0, 1 and 2
		// of the style group.
		propertyToolName.addPropety(ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Up", 10000), 0);
		propertyToolName.addPropety(ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Base", 10001), 1);
		propertyToolName.addPropety(ToolPropertyHelper.getLineStylePropertyGroup(this, "Line Down", 10002), 2);
		
		properties.add(propertyToolName);
	}

}
