/*
 * Declares the contract for chart indicators: category type codes, fixed level constants, and the
 * calculation entry points calcOnInit and calcOnUpdate, whose output is read through getResult as
 * an array of DoubleList. Further accessors cover period, suffix, source descriptor, visibility
 * and several name forms (unique, pure, user and short); refreshUserNames recomputes the
 * user-facing names.
 */
package com.pridevia.charting.indicators;

import com.pridevia.indicators.queues.DoubleList;

public interface Indicator {
    public static final int ROOT_TYPE						= 0;
    public static final int PRICE_TYPE						= 1;
    public static final int VOLUME_TYPE						= 2;
    public static final int PRICE_COMPARED_TYPE				= 3;
    public static final int MOVING_AVERAGE_TYPE				= 4;
    public static final int BAND_TYPE						= 5;
    public static final int REGRESSION_TYPE					= 6;
    public static final int OSCILATOR_TYPE					= 7;
    public static final int TREND_RISK_INDICATOR_TYPE		= 8;
    public static final int INDEX_TYPE						= 9;
    /**
     * Set apart from the consecutive codes 0 to 9 as a catch-all category.
     */
    public static final int OTHER_TYPE						= 99;

    /**
     * The five levels run from 65 down to 35 and are symmetric around the 50 center: 61.8 and 38.2
     * each sit 11.8 away from it, and 65 and 35 each sit 15 away.
     */
    static final public double TIP_UP_STOP_LEVEL = 65;
    static final public double TIP_UP_LEVEL = 61.8;
    static final public double TIP_CENTER_LEVEL = 50;
    static final public double TIP_DOWN_LEVEL = 38.2;
    static final public double TIP_DOWN_STOP_LEVEL = 35;
    /**
     * Codes for choosing the averaging method: simple is 1 and exponential is 2.
     */
    static final public int SIMPLE_MOVING_AVERAGE_INT = 1;
    static final public int EXPONENTIAL_MOVING_AVERAGE_INT = 2;
    static final public int SERIES = 0;

    public void resetResult();
    public String[] getShortSeriesNames();
    public void calcOnUpdate();
    public void calcOnInit();
    public DoubleList[] getResult();
    boolean isStandAlone();
    
    public Integer getPeriod();
	public void setPeriod(Integer newPeriod);

	public void setSuffix(int suffix);
	public int getSuffix();
	public SourceDescriptor getSourceDescriptor();
	public void setSourceDescriptor(SourceDescriptor sd);
	public String getSeriesName(int series);
	public String getName();
	public String getPureName();
	public String getUserName();
	public String getUserSeriesName(int series);
	public void refreshUserNames();
	public String[] getSeriesNames();
	public void shiftLeft(int shiftVal);
	public void changeName(String newName);
	public int getMaxNaNCount();
	public int getIndiSize();
	Boolean isVisible();

	public void setVisible(Boolean visible);
	void delete();
}
