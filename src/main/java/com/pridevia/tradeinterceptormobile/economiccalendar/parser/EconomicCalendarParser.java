package com.pridevia.tradeinterceptormobile.economiccalendar.parser;

import android.content.Context;

import com.pridevia.veldevio.retrofit.EconomicCalendarCallback;

import java.util.Calendar;
import java.util.List;

public interface EconomicCalendarParser {

    String getName();

    /***
     * Reads the list of calendar events for the specified date and time from the provider.
     * @param forTime The date/time to get events for
     */
    List<EconomicCalendarItem> getEconomicCalendarData(Calendar forTime, Context context, EconomicCalendarCallback economicCallback) throws EconomicCalendarFailureException;
}
