/*
 * Stores the set of calendar event ids that have an alarm, in a private SharedPreferences file
 * under a single key. generateEventUID builds an id from the event's date, time, currency and
 * name, while loadAlarmIndicators and saveAlarmIndicators read and replace the whole set at once.
 */
package com.pridevia.tradeinterceptormobile.economiccalendar.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class CalendarAlarmPersister {
    private final String CALENDAR_ALARMS = "CalendarAlarms";
    private final String CALENDAR_ALARMS_KEY = "CalendarAlarmsKey";

    private SharedPreferences preferences;

    public CalendarAlarmPersister() {
        preferences = TradeInterceptorMobileApplication.getContext()
                .getSharedPreferences(CALENDAR_ALARMS, Context.MODE_PRIVATE);
    }

    /**
     * Fields are appended in this order with no separators, and the month is Calendar's zero-based
     * value as returned.
     */
    public static String generateEventUID(Calendar calendar, EconomicCalendarItem item) {
        String result = "";
        result += calendar.get(Calendar.YEAR);
        result += calendar.get(Calendar.MONTH);
        result += calendar.get(Calendar.DAY_OF_MONTH);
        result += item.getTime();
        result += item.getCurrency();
        result += item.getName();
        return result;
    }

    public Set<String> loadAlarmIndicators() {
        return preferences.getStringSet(CALENDAR_ALARMS_KEY, new HashSet<>());
    }

    public void saveAlarmIndicators(Set<String> alarms) {
        SharedPreferences.Editor editor = preferences.edit();
        // clear() empties the whole preferences file, so the saved set fully replaces earlier
        // data; commit writes synchronously before returning.
        editor.clear();
        editor.putStringSet(CALENDAR_ALARMS_KEY, alarms);
        editor.commit();
    }

}
