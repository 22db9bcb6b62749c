/*
 * Test implementation of the data subscriber and data object listener that plug-in code calls
 * into. install() fills the static ApplicationHost fields with an app identity, a Robolectric
 * activity and this object, then registers for connection data so market item collections are
 * indexed by feed and name. Custom, alarm and trading commands all go to
 * ConnectionManager.getInstance(). Dialogs and toasts are recorded as text for assertions, and
 * most other callbacks return fixed answers or do nothing.
 */
package com.pridevia.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.pridevia.charting.api.Request;
import com.pridevia.rfp.connection.clientsdk.ConnectionManager;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.http.msg.MarketItemCollection;
import com.pridevia.rfp.connection.util.MarketItemsPair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * For tests: the host the plug-ins talk to (what MainHost is in the app), handing their commands
 * to ConnectionManager.getInstance() and keeping the market items the server lists.
 */
public class LoopbackHost implements DataSubscriber, DataObjectListener {
    /**
     * Copy-on-write lists, so reading them while callbacks append does not throw
     * ConcurrentModificationException.
     */
    public final List<String> dialogs = new CopyOnWriteArrayList<String>();
    public final List<String> toasts = new CopyOnWriteArrayList<String>();
    /**
     * Keyed as feedID/name; a later collection listing the same key replaces the earlier item.
     */
    private final Map<String, MarketItem> items = new ConcurrentHashMap<String, MarketItem>();

    /** what the app sets when it starts (MainHost): its id, version and user agent */
    public static void identifyApp() {
        ApplicationHost.appID = "com.pridevia.tradeinterceptormobile";
        ApplicationHost.appVersion = "1.0";
        ApplicationHost.userAgent = "com.pridevia.tradeinterceptormobile/1.0 (test)";
    }

    /** sets the application host's activity, subscriber and feed, and listens for market items */
    public LoopbackHost install() {
        // The static host fields are filled before restoreAppData() runs, matching the app's start
        // order; market items arrive only after the listener is added.
        identifyApp();
        ApplicationHost.currentHost = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationHost.dataSubscriber = this;
        // as the app starts: the preferred feed from the saved app data, else the VT feed
        ApplicationHost.restoreAppData();
        ConnectionManager.getInstance().addDataObjectListener(this);
        return this;
    }

    /** runs the main looper until the condition holds, or fails after 15 s */
    public static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each pass runs what is due on the paused main looper, then sleeps 20 ms so other threads
        // can progress; the deadline is 15000 ms after the first check.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Override
    public void onDataObject(DataObject o) {
        if (o instanceof MarketItemCollection) {
            for (MarketItem m : ((MarketItemCollection) o).getMarketItems()) {
                items.put(m.getFeedID() + "/" + m.getName(), m);
            }
        }
    }

    @Override
    public Object getMarketItem(String feedId, String code) {
        // Null when no collection has listed that feed and code.
        return items.get(feedId + "/" + code);
    }

    /** as the app's DataRepository: two instruments of the feed joining the two currencies through a third */
    @Override
    public Object findCommonMarketItem(String feedId, String firstSymbol, String secondSymbol) {
        // Names are matched by substring and the map iterates in no fixed order, so with several
        // candidates any qualifying pair may come back. Example: for EUR and JPY, a first item
        // EUR/USD with base EUR gives other = USD, and a second item whose name holds both JPY and
        // USD, such as USD/JPY, completes the pair.
        for (MarketItem first : items.values()) {
            if (!feedId.equals(first.getFeedID()) || !first.getName().contains(firstSymbol)) {
                continue;
            }
            // When firstSymbol is not the base currency the base is taken, even if firstSymbol
            // only appears in the name.
            String other = firstSymbol.equals(first.getBaseCurrency()) ? first.getQuoteCurrency() : first.getBaseCurrency();
            for (MarketItem second : items.values()) {
                if (feedId.equals(second.getFeedID()) && second.getName().contains(secondSymbol) && second.getName().contains(other)) {
                    return new MarketItemsPair(first, second);
                }
            }
        }
        return null;
    }

    @Override
    public String subscribeRealTime(String[] requests, String mkt, String feed) {
        // The callback is null, so the outcome is not observed; the feed name is what the caller
        // gets back.
        ConnectionManager.getInstance().subscribeRealTime(requests, mkt, feed, 0).execWithCallback(null);
        return feed;
    }

    /**
     * Unsubscribes, history requests and reconnects are accepted and ignored.
     */
    @Override
    public void unsubscribeRealTime(String[] requestIds, String mkt, String feed) {
    }

    @Override
    public void subscribeHistory(String history, String interval, int barSize, String feed, int barSizeLimit, String format, Request.PriceType getPriceType) {
    }

    @Override
    public void unsubscribeHistory(String history, String interval, String feed, int barSizeLimit, String format) {
    }

    @Override
    public void reconnect() {
    }

    @Override
    public boolean isSectorAvailable(String name) {
        return true;
    }

    @Override
    public String getFeedName(String feedName) {
        return feedName;
    }

    @Override
    public void showToast(String text, int duration, int gravity) {
        toasts.add(text);
    }

    @Override
    public Object customCommand(String commandKey, Map<String, ?> parameters) {
        // Alarm and trading commands are routed through this same call.
        return ConnectionManager.getInstance().customCommand(commandKey, parameters);
    }

    @Override
    public Object customAlarmCommand(String commandKey, Map<String, ?> parameters) {
        return customCommand(commandKey, parameters);
    }

    @Override
    public Object customTradingCommand(String commandKey, Map<String, ?> parameters) {
        return customCommand(commandKey, parameters);
    }

    @Override
    public QuantityType getQuantityType() {
        return QuantityType.AMOUNT;
    }

    @Override
    public AlarmTriggerMode getAlarmTriggerMode() {
        return AlarmTriggerMode.REALTIME;
    }

    @Override
    public boolean isTablet() {
        return false;
    }

    @Override
    public void onEmptyAccountList() {
    }

    @Override
    public void requestInstrumentAttributes(String instrumentSymbol, String marketCode) {
    }

    @Override
    public int getHistorySubscriptionCount() {
        return 0;
    }

    @Override
    public void trackAccountLogin(TrackingType trackingType) {
    }

    @Override
    public void trackTrading(TrackingType trackingType) {
    }

    @Override
    public void showInfoDialog(String title, String message, DialogInterface.OnClickListener onOkListener, DialogInterface.OnClickListener onCancelListener) {
        // Only the message is kept; neither listener is called, so the dialog is never answered.
        dialogs.add(message);
    }

    @Override
    public void showInfoDialog(String message, DialogInterface.OnClickListener listener) {
        dialogs.add(message);
    }

    @Override
    public void showInfoDialog(String message, String okButtonText, DialogInterface.OnClickListener listener) {
        dialogs.add(message);
    }

    @Override
    public void showClosedBarStateDialog(IBooleanStateChanger stateChanger) {
    }

    @Override
    public void showDemoCreated() {
    }
}
