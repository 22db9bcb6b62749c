package com.pridevia.tradeinterceptormobile.chart;

import com.pridevia.tradeinterceptormobile.wrappers.IndicatorData;

import java.util.List;

/**
 * The indicators of one pane, under the name shown for that pane (main chart or indicator window).
 */
public class IndicatorGroup {

	private final String groupName;
	private final List<IndicatorData> indicators;
	private final boolean mainGroup;

	public IndicatorGroup(String groupName, List<IndicatorData> indicators, boolean mainGroup) {
		this.groupName = groupName;
		this.indicators = indicators;
		this.mainGroup = mainGroup;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<IndicatorData> getIndicators() {
		return indicators;
	}

	public boolean isMainGroup() {
		return mainGroup;
	}
}
