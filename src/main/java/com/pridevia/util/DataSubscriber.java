/*
 * Declares what a host must provide to the charting code: real-time and history subscriptions per
 * market and feed, market item lookup, command hooks that take a key and a parameter map, alarm
 * and quantity settings, usage tracking, and Android toasts and dialogs. Only method signatures
 * and one shared counter are declared here, so behaviour comes from the implementing class.
 */
package com.pridevia.util;

import android.content.DialogInterface;

import com.pridevia.charting.api.Request;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public interface DataSubscriber {


    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares this one counter, which starts at 0.
     */
    AtomicInteger REQ_ID = new AtomicInteger(0);

    Object findCommonMarketItem(String feedId, String firstSymbol, String secondSymbol);

    String subscribeRealTime(String[] requests, String mkt, String feed);

    /**
     * Takes the market and feed in the same order as subscribeRealTime, but takes an array of ids
     * where subscribeRealTime returns a single String.
     */
    void unsubscribeRealTime(String[] requestIds, String mkt, String feed);

    void subscribeHistory(String history, String interval, int barSize, String feed, int barSizeLimit, String format, Request.PriceType getPriceType);

    /**
     * Takes the same history, interval, feed, barSizeLimit and format arguments as
     * subscribeHistory, without the bar size and price type.
     */
    void unsubscribeHistory(String history, String interval, String feed, int barSizeLimit, String format);

    void reconnect();

    boolean isSectorAvailable(String name);

    Object getMarketItem(String feedId, String code);

    String getFeedName(String feedName);

    void showToast(String text, int duration, int gravity);

    Object customCommand(String commandKey, Map<String, ?> parameters);

    Object customAlarmCommand(String commandKey, Map<String, ?> parameters);
    Object customTradingCommand(String commandKey, Map<String, ?> parameters);

    QuantityType getQuantityType();

    AlarmTriggerMode getAlarmTriggerMode();

    boolean isTablet();

    void onEmptyAccountList();

    void requestInstrumentAttributes(String instrumentSymbol, String marketCode);

    int getHistorySubscriptionCount();

    /**
     * A nested enum in an interface is implicitly public and static.
     */
    enum TrackingType {
        CFD, EQ
    }

    void trackAccountLogin(TrackingType trackingType);
    void trackTrading(TrackingType trackingType);

    /**
     * The three overloads differ only in whether a title, button text or cancel listener is
     * passed.
     */
    void showInfoDialog(String title, String message, DialogInterface.OnClickListener onOkListener, DialogInterface.OnClickListener onCancelListener);
    void showInfoDialog(String message, DialogInterface.OnClickListener listener);
    void showInfoDialog(String message, String okButtonText, DialogInterface.OnClickListener listener);
    void showClosedBarStateDialog(IBooleanStateChanger stateChanger);
    void showDemoCreated();
}
