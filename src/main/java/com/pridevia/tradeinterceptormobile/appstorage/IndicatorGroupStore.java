/*
 * Serializable record of one indicator group: its name, whether it is the main group, and its
 * indicators.
 */
package com.pridevia.tradeinterceptormobile.appstorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndicatorGroupStore implements Serializable {
	
	private static final long serialVersionUID = -1445017948068229128L;

	public String name;
	public boolean isMainGroup;
	public List<IndicatorStore> indicators = new ArrayList<IndicatorStore>();
	
	public IndicatorGroupStore(String name, boolean isMainGroup,
			List<IndicatorStore> indicators) {
		super();
		this.name = name;
		this.isMainGroup = isMainGroup;
		// Keeps the caller's list reference, replacing the empty default list; null is accepted.
		this.indicators = indicators;
	}
}
