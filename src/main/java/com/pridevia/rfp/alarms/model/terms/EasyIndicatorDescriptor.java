package com.pridevia.rfp.alarms.model.terms;

import com.pridevia.charting.api.CalculationSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An indicator series of the request as an alarm side: which indicator (server cell type and the
 * client's indicator class), which of its channels, and its parameters.
 */
public class EasyIndicatorDescriptor extends Term {
	private static final long serialVersionUID = 1L;

	private String id;
	private String indicatorName;
	private String clientIndicatorId;
	private String indicatorType;
	private String friendlyName;
	private String params;
	private String channel;
	private CalculationSource calculationSource;
	private List<ParameterDescriptor> parameterDescriptors = Collections.emptyList();

	public EasyIndicatorDescriptor() {
		super(TermType.EASY_INDICATOR);
	}

	/**
	 * Tells apart the two sides of a condition that use the same indicator.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIndicatorName() {
		return indicatorName;
	}

	public void setIndicatorName(String indicatorName) {
		this.indicatorName = indicatorName;
	}

	public String getClientIndicatorId() {
		return clientIndicatorId;
	}

	public void setClientIndicatorId(String clientIndicatorId) {
		this.clientIndicatorId = clientIndicatorId;
	}

	public String getIndicatorType() {
		return indicatorType;
	}

	public void setIndicatorType(String indicatorType) {
		this.indicatorType = indicatorType;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	/**
	 * The parameters as the indicator shows them, e.g. "(14, 3)".
	 */
	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public CalculationSource getCalculationSource() {
		return calculationSource;
	}

	public void setCalculationSource(CalculationSource calculationSource) {
		this.calculationSource = calculationSource;
	}

	public List<ParameterDescriptor> getParameterDescriptors() {
		return parameterDescriptors;
	}

	public void addParameter(ParameterDescriptor parameter) {
		if (parameterDescriptors.isEmpty()) {
			parameterDescriptors = new ArrayList<ParameterDescriptor>(4);
		}
		parameterDescriptors.add(parameter);
	}
}
