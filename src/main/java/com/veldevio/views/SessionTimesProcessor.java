/*
 * Converts a week of server-time quote and trading sessions into the device's time zone, where an
 * interval can move to the previous or next weekday or be split across midnight.
 * getLocalSessionTimes anchors serverCalendar to a week. Then, for each of the seven server days,
 * it advances the calendar one day and passes that day's comma-separated intervals to
 * processTimeIntervals. That method converts each endpoint to local time, picks the local day with
 * adjustDay, and appends space-terminated pieces into the shared localSessionTimes map. Finally,
 * formatTimeIntervals turns each day's pieces into newline-separated text.
 */
package com.veldevio.views;

import android.text.TextUtils;

import com.pridevia.localization.Localizer;
import com.pridevia.server.trading.msg.ti.SessionTimesMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SessionTimesProcessor {

    private static final String TAG = "SessionTimesProcessor";

    /**
     * Marker for a day or piece with no session. formatTimeIntervals returns it for empty input
     * and strips it wherever it follows a newline.
     */
    private static final String NULL_INTERVAL = "\u2013";
    /**
     * Ends every raw piece that processTimeIntervals appends, so formatTimeIntervals can split a
     * day's pieces on it.
     */
    private static final String PREPROCESS_SEPARATOR = " ";

    /* Maps days of week to string time intervals in correct order */
    private final Map<Integer, SessionTimesMessage.SessionTime> localSessionTimes = new LinkedHashMap<>();

    /**
     * serverCalendar holds the current server day and is moved to each endpoint's hour and minute.
     * localCalendar uses the default time zone and is set to the same instant to read the local
     * clock. Both are recreated on every getLocalSessionTimes call.
     */
    private Calendar serverCalendar, localCalendar;

    /**
     * Chooses whether processTimeIntervals appends into the quotes field or the trading field of a
     * local day.
     */
    private enum Mode {
        QUOTES, TRADING
    }

    /**
     * Expects at least seven session entries, indexes 0 to 6. Each needs non-empty quotes and
     * trading strings shaped like hh:mm-hh:mm, comma-separated; an empty or malformed interval
     * makes the parsing in processTimeIntervals throw. Returns the seven local days in key order 0
     * to 6.
     */
    public List<SessionTimesMessage.SessionTime> getLocalSessionTimes(SessionTimesMessage sessionTimesMessage){
        serverCalendar = Calendar.getInstance(TimeZone.getTimeZone(sessionTimesMessage.getServerTimeZone()));
        localCalendar = Calendar.getInstance();
        // Moves by minus (DAY_OF_WEEK - 2), with Calendar.MONDAY being 2. On a Thursday (5) it
        // goes back 3 days; on a Sunday (1) the expression is +1, so it moves forward one day.
        serverCalendar.add(Calendar.DAY_OF_WEEK, -(serverCalendar.get(Calendar.DAY_OF_WEEK) - 2)); //monday of the current week

        //Create entries for all 7 days of week
        for (int i = 0; i < 7; i++) {
            // Fresh entries replace any left from an earlier call, so results do not build up
            // across calls. Inserting keys 0 to 6 in order fixes the order of the returned list.
            localSessionTimes.put(i, new SessionTimesMessage.SessionTime());
        }

        //Recalculate session times, the day of week changes depending on local timezone
        for (int i = 0; i < 7; i++) {
            SessionTimesMessage.SessionTime sessionTime = sessionTimesMessage.getSessionTimes().get(i);
            // The day is advanced before the intervals are processed, so for index i the server
            // date is the anchor plus i + 1 days. The time-zone offsets below are read at that
            // date.
            serverCalendar.add(Calendar.DAY_OF_WEEK, 1);

            String[] quotes = sessionTime.getQuotes().split(",");
            String[] trading = sessionTime.getTrading().split(",");

            processTimeIntervals(Mode.QUOTES, i, quotes);
            processTimeIntervals(Mode.TRADING, i, trading);
        }

        //Overwrite localSessionTimes with formatted strings
        for (Map.Entry<Integer, SessionTimesMessage.SessionTime> entry : localSessionTimes.entrySet()) {
            // Only the fields of the values change, so setting them while iterating the entry set
            // does not alter the map's structure.
            localSessionTimes.get(entry.getKey()).setQuotes(formatTimeIntervals(entry.getValue().getQuotes()));
            localSessionTimes.get(entry.getKey()).setTrading(formatTimeIntervals(entry.getValue().getTrading()));
        }

        //returns list of converted localSessionTimes in correct order
        return new ArrayList<>(localSessionTimes.values());
    }

    /**
     * For one server day and one mode, converts each interval's start and end to local clock time.
     * It appends the result to the local day or days the interval falls on. Each piece ends with
     * PREPROCESS_SEPARATOR so that later pieces can follow it.
     */
    private void processTimeIntervals (Mode mode, int day, String[] intervalArray) {
        // Index 0 holds the piece for the start's local day. Index 1 holds the piece for the end's
        // local day when the interval crosses midnight. The array is reused across intervals.
        String[] dayDataConverted = new String[2];//Data separated for next day, if interval concerns two days and more
        for (String interval : intervalArray) {
            String from = interval.split("-")[0];
            String to = interval.split("-")[1];

            int hourFrom = Integer.parseInt(from.split(":")[0]);
            int minuteFrom = Integer.parseInt(from.split(":")[1]);
            int hourTo = Integer.parseInt(to.split(":")[0]);
            int minuteTo = Integer.parseInt(to.split(":")[1]);
            int offset, newDayOfWeek;

            //Convert from hh:mm
            serverCalendar.set(Calendar.HOUR_OF_DAY, hourFrom);
            serverCalendar.set(Calendar.MINUTE, minuteFrom);
            // The same instant, read in the default time zone, gives the local hour and minute.
            localCalendar.setTimeInMillis(serverCalendar.getTimeInMillis());
            // Server offset minus local offset in milliseconds at this instant. For example, a
            // server at UTC+2 and a device at UTC give 7200000.
            offset = serverCalendar.getTimeZone().getOffset(serverCalendar.getTimeInMillis()) -
                    localCalendar.getTimeZone().getOffset(localCalendar.getTimeInMillis());
            // Shifts the server hour by the offset in whole hours to decide the local day. With
            // offset 7200000, a start of 01:00 gives 1 - 2 = -1, so adjustDay returns the previous
            // day. Integer division drops any part of an hour.
            newDayOfWeek = adjustDay(day, hourFrom + (-offset / 3600000));
            dayDataConverted[0] = Localizer.format("%02d", localCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                    Localizer.format("%02d", localCalendar.get(Calendar.MINUTE));//local start time

            //Convert to hh:mm
            serverCalendar.set(Calendar.HOUR_OF_DAY, hourTo);
            serverCalendar.set(Calendar.MINUTE, minuteTo);
            localCalendar.setTimeInMillis(serverCalendar.getTimeInMillis());
            offset = serverCalendar.getTimeZone().getOffset(serverCalendar.getTimeInMillis()) -
                    localCalendar.getTimeZone().getOffset(localCalendar.getTimeInMillis());
            int newDayOfWeek2 = adjustDay(day, hourTo + (-offset / 3600000));

            if (newDayOfWeek == newDayOfWeek2) {//if from and to on same day
                String intervalConverted = Localizer.format("%02d", localCalendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                        Localizer.format("%02d", localCalendar.get(Calendar.MINUTE));//local end time on the same day
                // A zero-length interval, where start equals end, is written as NULL_INTERVAL
                // instead of a range.
                if (dayDataConverted[0].equals(intervalConverted)) {
                    dayDataConverted[0] = NULL_INTERVAL;
                } else {
                    dayDataConverted[0] += "-" + intervalConverted + PREPROCESS_SEPARATOR;
                }

                if (mode == Mode.QUOTES){
                    String intervals = localSessionTimes.get(newDayOfWeek).getQuotes() + dayDataConverted[0];
                    localSessionTimes.get(newDayOfWeek).setQuotes(intervals);
                } else {
                    String intervals = localSessionTimes.get(newDayOfWeek).getTrading() + dayDataConverted[0];
                    localSessionTimes.get(newDayOfWeek).setTrading(intervals);
                }
            } else {//The interval is split over two days

                //It means that it was converted from time on previous day. Add 24:00 and take Conversion to at 00:00
                if ((newDayOfWeek < day) || (day == 0 && newDayOfWeek == 6)) {
                    dayDataConverted[0] += "-24:00" + PREPROCESS_SEPARATOR;
                    dayDataConverted[1] = "00:00" + "-" + Localizer.format("%02d", localCalendar.get(Calendar.HOUR_OF_DAY)) +
                            ":" + Localizer.format("%02d", localCalendar.get(Calendar.MINUTE)) + PREPROCESS_SEPARATOR;
                }

                //It means that it was converted to the time on the next day.
                if ((newDayOfWeek2 > day) || (day == 6 && newDayOfWeek2 == 0)) {
                    if(!dayDataConverted[0].equals("00:00")){
                        dayDataConverted[0] += "-24:00" + PREPROCESS_SEPARATOR;
                    } else {
                        dayDataConverted[0] = NULL_INTERVAL;
                    }
                    //add hh:mm- and set Conversion to for the next day
                    dayDataConverted[1] = "00:00" + "-" + Localizer.format("%02d", localCalendar.get(Calendar.HOUR_OF_DAY)) +
                            ":" + Localizer.format("%02d", localCalendar.get(Calendar.MINUTE))  + PREPROCESS_SEPARATOR;
                }

                // Both pieces are appended: index 0 goes to the start's local day and index 1 to
                // the end's local day.
                if (mode == Mode.QUOTES) {
                    String dayDataConvertedLocal = localSessionTimes.get(newDayOfWeek).getQuotes() + dayDataConverted[0];
                    String dayDataConvertedLocal2 = localSessionTimes.get(newDayOfWeek2).getQuotes() + dayDataConverted[1];

                    localSessionTimes.get(newDayOfWeek).setQuotes(dayDataConvertedLocal);
                    localSessionTimes.get(newDayOfWeek2).setQuotes(dayDataConvertedLocal2);
                } else {
                    String dayDataConvertedLocal = localSessionTimes.get(newDayOfWeek).getTrading() + dayDataConverted[0];
                    String dayDataConvertedLocal2 = localSessionTimes.get(newDayOfWeek2).getTrading() + dayDataConverted[1];

                    localSessionTimes.get(newDayOfWeek).setTrading(dayDataConvertedLocal);
                    localSessionTimes.get(newDayOfWeek2).setTrading(dayDataConvertedLocal2);
                }
            }
        }
    }

    /**
     * Splits a day's raw pieces on PREPROCESS_SEPARATOR (String.split drops the trailing empty
     * element) and joins them with newlines. A piece is merged with the next one when the next
     * starts at its end time, so 08:00-12:00 followed by 12:00-17:00 becomes 08:00-17:00. Merging
     * works on pairs: the consumed piece is skipped, so a third adjacent piece stays on its own
     * line. Empty input or a bare NULL_INTERVAL gives NULL_INTERVAL.
     */
    private String formatTimeIntervals(String input) {
        if (!TextUtils.isEmpty(input) && !input.equals(NULL_INTERVAL)) {
            StringBuilder formatted = new StringBuilder();
            String[] split = input.split(PREPROCESS_SEPARATOR);
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                //merge adjacent intervals where one ends where the next begins
                if (i < split.length - 1 && split[i + 1].startsWith(s.split("-")[1])) {
                    formatted.append(s.split("-")[0] + "-" + split[i + 1].split("-")[1]);
                    i++;
                    if (i < split.length - 1) {
                        formatted.append("\n");
                    }
                } else {
                    formatted.append(s);
                    if (i < split.length - 1) {
                        formatted.append("\n");
                    }
                }
            }return formatted.toString().replaceAll("-00:00", "-24:00").replaceAll("\n\u2013", "");
        } else {
            return NULL_INTERVAL;
        }
    }

    /**
     * Maps a shifted hour to a day index from 0 to 6, wrapping around the week. Below 0 gives the
     * previous day (0 wraps to 6), above 24 gives the next day (6 wraps to 0), and 0 to 24
     * inclusive keeps dayIndex.
     */
    private int adjustDay(int dayIndex, int adjustedHour) {
        if (adjustedHour < 0) {
            int tmp = dayIndex - 1;
            return tmp >= 0 ? tmp : 6;
        } else if (adjustedHour > 24) {
            int tmp = dayIndex + 1;
            return tmp <= 6 ? tmp : 0;
        } else {
            return dayIndex;
        }
    }

}
