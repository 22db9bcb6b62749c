/*
 * Holds the English texts for the alarm screens as public static strings: labels, prompts and
 * relative "fired" time formats. The fields are not final, so any code can reassign them at run
 * time.
 */
package com.pridevia.tradeinterceptormobile.utils;

public class AlarmsMsg {

	public static String ALARMS_SERVER_SIDE_ALARMS = "Server Side Alarms";

	public static String ALARMS_ALARM_CONDITION = "Alarm condition";

	public static String ALARMS_DISABLED = "Disabled";

	public static String ALARMS_NOT_FIRED = "Not triggered yet";

	public static String ALARMS_FMT_FIRED_SECONDS_AGO = "%d seconds ago";

	public static String ALARMS_FMT_FIRED_FEW_SECONDS_AGO = "Few seconds ago";

	public static String ALARMS_FMT_FIRED_A_MINUTE_AGO = "A minute ago";

	public static String ALARMS_FMT_FIRED_LESS_THAN_HOUR_AGO = "%d minutes ago";

	/**
	 * These use java.util.Formatter syntax: %d takes the first argument and %2$t takes the second
	 * as a time. Example: arguments 3 and a time of 14:05 make the next format "At 14:05 (3 hours
	 * ago)".
	 */
	public static String ALARMS_FMT_FIRED_AN_HOUR_AGO = "At %2$tR (An hour ago)";

	public static String ALARMS_FMT_FIRED_LESS_THAN_DAY_AGO = "At %2$tR (%d hours ago)";

	/**
	 * Recent times show month, day and time; from a week on, the formats switch to day, month and
	 * two-digit year.
	 */
	public static String ALARMS_FMT_FIRED_ONE_DAY_AGO = "On %2$tb %2$td %2$tR (One day ago)";

	public static String ALARMS_FMT_FIRED_LESS_THAN_WEEK_AGO = "On %2$tb %2$td %2$tR (%d days ago)";

	public static String ALARMS_FMT_FIRED_LAST_WEEK = "On %2$td %2$tb %2$ty (Last week)";

	public static String ALARMS_FMT_FIRED_LESS_THAN_YEAR_AGO = "On %2$td %2$tb %2$ty (%d month(s) ago)";

	public static String ALARMS_FMT_FIRED_MORE_THAN_YEAR_AGO = "On %2$td %2$tb %2$ty (%d year(s) ago)";

	public static String ALARMS_SELECT_FEED_MSG = "Please, select a feed";

	public static String ALARMS_SELECT_SECURITY_MSG = "Please, select a security";

	public static String ALARMS_PRICE_DATA = "Price data";

	public static String ALARMS_SELECT_ALARM_PRICE_DATA_MSG = "Please, select alarm's price data";
	
	public static String ALARMS_SELECT_ALARM_PRICE_MSG =	"Please, select alarm's price";

	public static String ALARMS_ALARM_DESCRIPTION = "Description";

	public static String ALARMS_SELECT_ALARM_CONDITION_MSG = "Please, select alarm's condition";

	public static String ALARMS_ADD_ALARM = "Add Alarm";

	/**
	 * Has the same text as ALARMS_EDIT_ALARM, so both show the same label.
	 */
	public static String ALARMS_MODIFY_SERVER_ALARM = "Edit Alarm";

	public static String ALARMS_EDIT_ALARM = "Edit Alarm";

	public static String ALARMS_DELETE_ALARM = "Delete Alarm";
	
	public static String ALARMS_DELETE_ALL_ALARMS_CONFIRM_MESSAGE = "Are you sure you want to delete all alarms?";
}
