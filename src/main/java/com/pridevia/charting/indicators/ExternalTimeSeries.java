/*
 * Holds a named set of numeric rows keyed by a sorted date array, and finds a date's index by
 * binary search with a one-second tolerance. The constructor stores the caller's date array and
 * each caller row array directly; only the outer array of rows is newly allocated, so later
 * changes the caller makes to those arrays show through here. getPosition passes the dates to
 * binarySearch, which orders them with DateComparator, while getLine, getY and getYValue read the
 * stored rows.
 */
package com.pridevia.charting.indicators;

import com.pridevia.tradeinterceptormobile.chart.indicators.OHLCDataItem;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class ExternalTimeSeries implements Serializable {
	private static final long serialVersionUID = -6727285096792929247L;

	/**
	 * The comparator keeps no state, so one shared instance serves every series.
	 */
	private static final DateComparator DATE_COMPARATOR = new DateComparator();

	private String name;
	private Date[] dates;
	/**
	 * Indexed as lines[series][item] by getY and getYValue.
	 */
	private double[][] lines;

	public ExternalTimeSeries(String name, Date[] theDates, double[][] theSeries) {
		this.name = name;
		dates = theDates;
		lines = new double[theSeries.length][];
		for (int i = 0; i < theSeries.length; i++) {
			lines[i] = theSeries[i];
		}
	}
	
	/**
	 * Returns the index of a date within one second of the given one, or -1 when there is none;
	 * the search only works if dates is in ascending order.
	 */
	public int getPosition(Date date) {
		int pos = binarySearch(dates, date, DATE_COMPARATOR, dates.length);
		// binarySearch returns either a valid index or a negative encoded insertion point, so
		// every miss collapses to -1.
		if (pos < 0 || pos >= dates.length) pos = -1; 
		return pos;
	}
	public Date getDate(int pos) {
		return dates[pos];
	}
	public Date getStartDate() {
		return dates[0];
	}
	public Date getEndDate() {
		return dates[dates.length - 1];
	}
	/**
	 * Builds one value per row of lines, taking the entry at index series from each row; for
	 * example, rows {1,2} and {3,4} with series 1 give {2,4}.
	 */
	public double[] getLine(int series) {
		double[] res = new double[lines.length];
		for (int i = 0; i < lines.length; i++) {
			res[i] = lines[i][series];
		}
		return res;
	}
	public void addOrUpdateDataItem(int item, double[] dataItem){
	}
	public void addOrUpdateDataItem(int item, double dataItem){
	}
	public int getItemCount() {
		return dates.length;
	}
	public String getName() {
		return name;
	}
	public OHLCDataItem getOHLCDataItem(int pos) {
		return null;
	}
	public int getItemCount(int series) {
		return getItemCount();
	}
	public Number getX(int series, int item) {
		return null;
	}
	public double getXValue(int series, int item) {
		return 0;
	}
	public Number getY(int series,int item){
		return new Double(lines[series][item]);
	}
	public double getYValue(int series,int item){
		return lines[series][item];
	}
	public int getSeriesCount() {
		return lines.length;
	}
	public Comparable<Object> getSeriesKey(int series) {
		return null;
	}
	public int indexOf(Comparable<Object> seriesKey) {
		return 0;
	}
	public int getEndX() {
		return 0;
	}
	public int getStartX() {
		return 0;
	}
	public void setEndX(int endX) {
	}
	public void setStartX(int startX) {
	}
	private int binarySearch(Object[] array, Object key, Comparator<Object> comparator, int length) {
		int low = 0;
		int high = length - 1;

		while (low <= high) {
			// With length 5, the first pass has low 0, high 4 and mid 2; a key later than every
			// date ends with low 5 and returns -6.
			int mid = (low + high) >> 1;
			Object midVal = array[mid];
			int cmp = ((DateComparator)comparator).compare(midVal, key);

			if (cmp < 0)
				low = mid + 1;
			else if (cmp > 0)
				high = mid - 1;
			else
				return mid; // key found
		}
		// Subtracting one keeps the result negative even when the insertion point is 0.
		return -(low + 1); // key not found.
	}
	/** Compares dates, treating times less than one second apart as equal. */
	private static class DateComparator implements Comparator<Object> {
		public int compare(Object o1, Object o2) {
			int answ;
			// A null first argument sorts after everything, whatever the second argument is.
			if (o1 == null)
				answ = 1;
			else {
				long l1 = ((Date)o1).getTime();
				long l2 = ((Date)o2).getTime();
				answ = 0;
				// For example, times 900 ms apart compare as equal, while times 1000 ms apart are
				// ordered by their millisecond value.
				if (Math.abs(l1 - l2) >= 1000) {
					answ = l1 > l2 ? 1 : -1;
				}
			}
			return answ;
		}
	}

}
