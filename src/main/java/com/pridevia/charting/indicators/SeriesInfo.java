/*
 * Derives an indicator's display names from its owner: unique names with the owner's suffix
 * attached, and user names built from the owner's pure name, parameter string and the short series
 * names. The constructor reads the suffix and series names once and then calls refreshUserNames,
 * which reads the owner again. User names therefore reflect later parameter changes or short names
 * only after another refresh.
 */
package com.pridevia.charting.indicators;

public class SeriesInfo {
	private static final String[] EMPTY_NAMES = new String[]{""};

	private final AbstractIndicator owner;
	private final int cnt;
	private String uniqueName;
	private String[] uniqueSeriesNames;
	private String userName;
	private String[] userSeriesNames;
	protected String[] shortSeriesNames;
	
	SeriesInfo(AbstractIndicator owner) {
		this.owner = owner;
		int suffix = owner.getSuffix();
		String[] names = owner.getSeriesNames();
		cnt = names.length;
		// A name of RSI with suffix 2 gives "RSI 2"; a suffix of 0 leaves the name unchanged.
		uniqueName = suffix == 0 ? owner.name : owner.name + " " + suffix;
		uniqueSeriesNames = new String[cnt];
		for (int i = 0; i < cnt; i++) {
			uniqueSeriesNames[i] = suffix == 0 ? names[i] : names[i] + " " + suffix;
		}
		userSeriesNames = new String[cnt]; 
		refreshUserNames();
	}
	/**
	 * Short names set here appear in the user series names only after the next refreshUserNames
	 * call.
	 */
	public void initShortSeriesNames(String[] shortSeriesNames) {
		this.shortSeriesNames = shortSeriesNames;
	}

	String getName() {
		return uniqueName;
	}
	String getUserName() {
		return userName;
	}
	String getUserSeriesName(int series) {
		return userSeriesNames[series];
	}
	String getSeriesName(int series) {
		return uniqueSeriesNames[series];
	}
	void refreshUserNames() {
		String pureName = owner.getPureName();
		String paramString = owner.getParamString();
		userName = pureName + " " + paramString;
		for (int i = 0; i < cnt; i++) {
			userSeriesNames[i] = userName + " " + getShortSeriesName(i);
		}
	}
	private String getShortSeriesName(int series) {
		return shortSeriesNames != null ? shortSeriesNames[series] : "";
	}
	String[] getShortSeriesNames() {
		// Never returns null; when no short names are set it returns a one-element array holding
		// an empty string.
		return shortSeriesNames != null ? shortSeriesNames : EMPTY_NAMES;
	}
}
