package com.pridevia.veldevio.retrofit;

import com.pridevia.tradeinterceptormobile.economiccalendar.parser.EconomicCalendarItem;

import java.util.List;

/**
 * Receives the economic calendar's events once they are parsed, or the reason loading failed.
 */
public interface EconomicCalendarCallback {

    void onDataLoaded(List<? extends EconomicCalendarItem> newDataSet);

    void onFailure(String errorMessage);
}
