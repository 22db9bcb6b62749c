/*
 * Keeps a fixed, ordered catalogue of chart timeframes, each pairing a long name and a short name
 * with an integer code. Static lookups scan that list linearly by code, name or position. They
 * also filter it by duration through RFPTimingInterval, and map a separate set of codes to range
 * labels.
 */
package com.pridevia.tradeinterceptormobile.utils;

import com.pridevia.rfp.message.field.custom.RFPTimingInterval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeframeInfo implements Serializable {

	private static final long serialVersionUID = 5722469401488067601L;

	private String name;
	private String shortName;
	private int tfValue;

	/**
	 * The flag lives on the shared list entries, so a selection made on an instance returned by a
	 * lookup is seen by every caller.
	 */
	private boolean selected = false;
	
	/**
	 * List order is display order, while codes are not in ascending order. getTimeframes hands out
	 * this same mutable list, not a copy.
	 */
	private static List<TimeframeInfo> list = new ArrayList<TimeframeInfo>();
	
	static {
		list.add(new TimeframeInfo("1 min", "M1", 1));
		list.add(new TimeframeInfo("2 min", "M2", 14));
		list.add(new TimeframeInfo("3 min", "M3", 15));
		list.add(new TimeframeInfo("5 min", "M5", 2));
		list.add(new TimeframeInfo("10 min", "M10", 16));
		list.add(new TimeframeInfo("15 min", "M15", 3));
		list.add(new TimeframeInfo("30 min", "M30", 4));
		list.add(new TimeframeInfo("1 hour", "H1", 5));
		list.add(new TimeframeInfo("2 hours", "H2", 6));
		list.add(new TimeframeInfo("3 hours", "H3", 7));
		list.add(new TimeframeInfo("4 hours", "H4", 8));
		list.add(new TimeframeInfo("8 hours", "H8", 12));
		list.add(new TimeframeInfo("1 day", "D1", 9));
		list.add(new TimeframeInfo("1 week", "W1", 10));
		list.add(new TimeframeInfo("1 month", "MN", 11));
	}
	
	public TimeframeInfo(String aName, String aTName, int aTfv) {
		name = aName;
		shortName = aTName;
		tfValue = aTfv;
	}
	
	public String getName() {
		return name;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public int getTfValue() {
		return tfValue;
	}
	
	public void setSelected(boolean st) {
		selected = st;
	}
	
	public boolean getSelected() {
		return selected;
	}
	
	/**
	 * An unknown code gives "UNDEFINED" here, whereas getTimeframeByValue falls back to the first
	 * entry and getIndexByTfValue returns -1.
	 */
	public static String getNameByValue(int tfValue) {
		for (TimeframeInfo tfi: list) {
			if (tfi.getTfValue() == tfValue) return tfi.getName();
		}
		return "UNDEFINED";
	}
	
	public static String getShortNameByValue(int tfValue) {
		for (TimeframeInfo tfi: list) {
			if (tfi.getTfValue() == tfValue) return tfi.getShortName();
		}
		return "UNDEFINED";
	}
	
	/**
	 * Returns null when no entry has exactly this long name; the match is case-sensitive.
	 */
	public static TimeframeInfo getTimeframeByName(String n) {
		for (TimeframeInfo tfi: list) {
			if (tfi.getName().equals(n)) return tfi;
		}
		return null;
	}
	
	public static TimeframeInfo getTimeframeByValue(int tfv) {
		for (TimeframeInfo tfi: list) {
			if (tfi.getTfValue() == tfv) return tfi;
		}
		// An unknown code yields the first entry, "1 min", rather than null.
		return list.get(0);
	}
	
	public static List<TimeframeInfo> getTimeframes() {
		return list;
	}
	
	public static String []getTimeframesAsStringArray() {
		String []s = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			s[i] = list.get(i).name;
		}
		
		return s;
	}
	
	public static List<String> getTimeframesStringList() {
		List<String> flzl = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			flzl.add(list.get(i).name);
		}
		return flzl;
	}	
	
	public static TimeframeInfo getTimeframe(int pos) {
		return list.get(pos);
	}

	public static TimeframeInfo getDefaultTimeframe() {
		// A fresh instance each call, not the H1 entry in the list, so its selected flag and
		// identity are separate from the catalogue's.
		return new TimeframeInfo("1 hour", "H1", 5);
	}

	public static String getTickName() {
		return "Tick";
	}
	
	public static String getUnchangedName() {
		return "Unchanged";
	}

	/**
	 * Compares durations in seconds, inclusive. The given interval's own entry is therefore
	 * included, and results keep catalogue order.
	 */
	public static List<String> getLowerTimeIntervals(int timeinterval){
		long interval = RFPTimingInterval.getSecondsFromInterval(timeinterval);
		List<String> list = new ArrayList<>();
		for (TimeframeInfo tfi: TimeframeInfo.list) {
			if(RFPTimingInterval.getSecondsFromInterval(tfi.getTfValue()) <= interval) {
				list.add(tfi.name);
			}
		}
		return list;
	}

	public static List<String> getHigherTimeIntervals(int timeinterval){
		long interval = RFPTimingInterval.getSecondsFromInterval(timeinterval);
		List<String> list = new ArrayList<>();
		for (TimeframeInfo tfi: TimeframeInfo.list) {
			if(RFPTimingInterval.getSecondsFromInterval(tfi.getTfValue()) >= interval) {
				list.add(tfi.name);
			}
		}
		return list;
	}

	public static int getIndexByTfValue(int val) {
		for(int idx = 0; idx < list.size(); idx++) {
			if(list.get(idx).getTfValue() == val) {
				return idx;
			}
		}

		return -1;
	}

	/**
	 * Only codes 2 to 7 have their own label, and every other code, 1 included, falls through to
	 * the one-day, one-minute label.
	 */
	public static String rfpToSAFullName(int timeinterval) {
		switch (timeinterval) {
			case 2:
				return "5D: 30 min";
			case 3:
				return "6M: 1 day";
			case 4:
				return "1Y: 1 day";
			case 5:
				return "YTD: 1 day";
			case 6:
				return "5Y: 1 week";
			case 7:
				return "MAX: 1 week";
			default:
				return "1D: 1 min";
		}
	}

	/**
	 * Uses the same code set as rfpToSAFullName and returns only the range part of that label.
	 */
	public static String rfpToSAShortName(int timeinterval) {
		switch (timeinterval) {
			case 2:
				return "5D";
			case 3:
				return "6M";
			case 4:
				return "1Y";
			case 5:
				return "YTD";
			case 6:
				return "5Y";
			case 7:
				return "MAX";
			default:
				return "1D";
		}
	}
}
