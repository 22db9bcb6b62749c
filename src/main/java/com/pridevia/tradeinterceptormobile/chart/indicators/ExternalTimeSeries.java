/*
 * Holds a named set of value lines that share one array of dates, with values indexed as
 * lines[line][item] and items matched to dates by position. The item count comes from the dates
 * array and the series count from the number of lines. Date lookup runs a private binary search
 * with a comparator that treats timestamps less than one second apart as equal, so the dates must
 * be in ascending order for positions to be found.
 */
package com.pridevia.tradeinterceptormobile.chart.indicators;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Series data given as fixed arrays of dates and values
 */

public class ExternalTimeSeries implements Serializable {

    private static final long serialVersionUID = -6727285096792929247L;
    /** A helper for comparing dates */
    private static final DateComparator DATE_COMPARATOR = new DateComparator();

    /** Series name */
    private String name;

    /** Dates within the series */
    private Date[] dates;

    /** Value lines of the series */
    private double[][] lines;

    /**
     * Constructor
     *
     * @param name Series name
     * @param theDates Dates
     * @param theSeries Value lines
     */
    public ExternalTimeSeries(String name, Date[] theDates, double[][] theSeries) {
        this.name = name;
        dates = theDates;

        // The outer array is new, but each inner line array and the dates array are the caller's
        // own, so later changes to them show through here.
        lines = new double[theSeries.length][];
        for (int i = 0; i < theSeries.length; ++i) {
            lines[i] = theSeries[i];
        }
    }

    public int getPosition(Date date) {

        // A negative result means no date lies within one second of the argument; it is mapped to
        // -1 rather than passed on as an insertion point.
        int posn = this.binarySearch(dates, date, DATE_COMPARATOR, dates.length);

        if (posn >= 0 && posn < dates.length) {
            return posn;
        } else {
            return -1;
        }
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
     * Builds a cross-section: element k is the value of line k at item index series, so the array
     * length equals the number of lines, not the number of items.
     */
    public double[] getLine(int series) {
        double[] result = new double[lines.length];
        for (int type = 0; type < lines.length; type++) {
            result[type] = lines[type][series];
        }
        return result;
    }

    public int getItemCount() {
        return dates.length;
    }

    public String getName() {
        return name;
    }

    public Comparable<Object> getSeriesKey(int series) {
        return null;
    }

    public int getSeriesCount() {
        return lines.length;
    }

    public int getStartX() {
        return 0;
    }

    public int getEndX() {
        return 0;
    }

    public void addOrUpdateDataItem(int i, double d) {
    }

    public void addOrUpdateDataItem(int seriesIndex, double[] d) {
    }

    public Number getX(int series, int item) {
        return null;
    }

    public double getXValue(int i, int j) {
        return 0.0;
    }

    public Number getY(int series, int item) {
        return new Double(lines[series][item]);
    }

    public double getYValue(int series, int item) {
        return lines[series][item];
    }

    /**
     * Returns the index of the specified series.
     *
     * @param seriesKey the series key.
     *
     * @return Always 0.
     */
    public int indexOf(Comparable<Object> seriesKey) {
        return 0;
    }

    public int getItemCount(int series) {
        return getItemCount();
    }

    public void setStartX(int na) {
    }

    public void setEndX(int na) {
    }

    public OHLCDataItem getOHLCDataItem(int pos) {
        return null;
    }

    /**
     * Halving search over the first length elements. Example with dates 10:00, 11:00, 12:00 and
     * key 11:30: mid 1 compares less so low becomes 2, mid 2 compares greater so high becomes 1,
     * and the loop ends returning -(2+1) = -3.
     */
    private int binarySearch(Object[] a, Object key, Comparator<Object> c, int length) {
        int low = 0;
        int high = length - 1;

        while (low <= high) {
            int mid = (low + high) >> 1;
            Object midVal = a[mid];
            int cmp = c.compare(midVal, key);

            if (cmp < 0) {
                low = mid + 1;
            } else {
                if (cmp > 0) {
                    high = mid - 1;
                } else {
                    return mid; // key found
                }
            }
        }
        return -(low + 1); // key not found.
    }

    private static class DateComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            if (o1 == null) {
                return 1;
            } else {
                long d1 = ((Date) o1).getTime();
                long d2 = ((Date) o2).getTime();

                // A null first argument sorts after everything. Times less than 1000 ms apart
                // count as equal, e.g. 10:00:00.100 and 10:00:00.900 compare as 0.
                if (Math.abs(d1 - d2) < 1000) {
                    return 0;
                } else {
                    if (d1 > d2) {
                        return 1;
                    } else {
                        return -1;
                    }

                }
            }
        }
    }
}
