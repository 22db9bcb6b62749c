/*
 * Serializable record of one indicator, its IndicatorHelper, an int version and its properties, as
 * held in IndicatorGroupStore lists.
 */
package com.pridevia.tradeinterceptormobile.appstorage;

import com.pridevia.charting.indicators.impl.IndicatorHelper;
import com.pridevia.charting.indicators.impl.IndicatorPropertyX;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndicatorStore implements Serializable {

	/**
	 * Fixed ID keeps stored data readable while it stays unchanged.
	 */
	private static final long serialVersionUID = -1989808613252377178L;
	
	public IndicatorHelper indicatorHelper;
	public int version;
	public List<IndicatorPropertyX> properties = new ArrayList<IndicatorPropertyX>();
	
	public IndicatorStore(IndicatorHelper indicatorHelper, int version,
			List<IndicatorPropertyX> properties) {
		super();
		this.indicatorHelper = indicatorHelper;
		this.version = version;
		// Keeps the passed list reference, replacing the empty default.
		this.properties = properties;
	}
	
}
