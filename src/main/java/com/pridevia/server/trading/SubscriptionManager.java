/*
 * Keeps one shared registry of live price quotes and the reference-counted subscriptions behind
 * them. Subscribe and unsubscribe calls count users on each MarketItem, so the host DataSubscriber
 * gets a request only when an item's count leaves or returns to zero. List calls batch those
 * requests into one per feed. Quotes arrive through onDataObject, are shifted by the default TT
 * account's rate offsets, cached by feed and code, and pushed to registered listeners.
 * CreateSubscriptionManager must run and setHost must be called before any subscription method,
 * since Instance and the host are used without null checks.
 */
package com.pridevia.server.trading;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.util.DataSubscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriptionManager implements DataObjectListener {

    /**
     * Set only by CreateSubscriptionManager; null until its first call.
     */
    public static SubscriptionManager Instance;

    public interface PriceQuoteListener {
        void priceQuoteReceived(PriceQuote pq);
    }
    /**
     * Copy-on-write, so publishRealtime iterates a snapshot: listeners added or removed during a
     * dispatch take effect from the next quote.
     */
    private List<PriceQuoteListener> realtimeListeners;


    public void addRealtimeListener(PriceQuoteListener rl) {
        if (rl == null) throw new NullPointerException("Realtime listener can not be null");
        // Duplicates are detected by equals, so a listener added twice is called once per quote
        // and a single remove detaches it.
        if (!realtimeListeners.contains(rl)) { //just to be careful
            this.realtimeListeners.add(rl);
        }
    }

    public void removeRealtimeListener(PriceQuoteListener rl) {
        if (rl != null) this.realtimeListeners.remove(rl);
    }

    private SubscriptionManager() {
        initListenerLists();
    }

    public DataSubscriber host = null;
    protected DataSubscriber getHost() {
        return host;
    }
    public void setHost(DataSubscriber h) {
        this.host = h;
    }
    /**
     * Latest quote per composite key of feed and code; the entry is removed when that item's
     * subscription count drops to zero.
     */
    private Map<String, PriceQuote> realtime = new ConcurrentHashMap<>();

    private void initListenerLists() {
        this.realtimeListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Replaces the listener list instead of clearing it, so a dispatch already iterating the old
     * list finishes on it; every cached quote is dropped.
     */
    public void clear() {
        this.realtime.clear();
        initListenerLists();
    }

    /**
     * A later call keeps the same instance but empties its quote cache and listener list.
     */
    public static void CreateSubscriptionManager() {
        if (Instance == null) {
            Instance = new SubscriptionManager();
            Instance.start();
        } else {
            Instance.clear();
        }
    }

    private void start() {
        //start stuff if need
    }

    public PriceQuote getPriceQuote(String code, String feed) {
        return this.realtime.get(PriceQuote.getCompositeKey(feed, code));
    }

    private String generateRequestID() {
        // Draws from the counter shared through DataSubscriber.REQ_ID; for example, a counter at
        // 41 gives rtReq-42.
        final long reqID = DataSubscriber.REQ_ID.incrementAndGet();
        final String reqIDStr = "rtReq-" + reqID;
        return reqIDStr;
    }

    public void subscribeRealTime(String instrument, String feed) {
        // The host lookup takes feed first, then instrument; an unknown pair yields null and the
        // call does nothing.
        MarketItem mi = (MarketItem)getHost().getMarketItem(feed, instrument);
        subscribeRealTime(mi);
    }

    public void subscribeRealTime(List<MarketItem> miList) {
        if (miList == null || miList.size() == 0) return;
        Map<String, List<MarketItem>> reqImap = new LinkedHashMap<>(); //market items grouped by feed, one request per feed
        for (MarketItem mi: miList) {
            if (mi != null) {
                // Only items not yet subscribed are requested, but every non-null item is counted.
                // A list holding the same unsubscribed item twice requests it once and leaves its
                // count at 2.
                if (mi.getCount() == 0) {
                    String f = mi.getFeedID();
                    List<MarketItem> currFeedReqImap = reqImap.get(f);
                    if (currFeedReqImap == null) {
                        currFeedReqImap = new ArrayList<>();
                        reqImap.put(f, currFeedReqImap);
                    }
                    currFeedReqImap.add(mi);
                }
                mi.incrementCount();
            }
        }
        for (String feed: reqImap.keySet()) {
            // Every item in one feed's batch gets this request ID, which the single-item
            // unsubscribe later sends back to the host.
            String f_reqID = generateRequestID();
            List<String> instrList = new ArrayList<>();
            List<MarketItem> currFeedReqImap = reqImap.get(feed);
            if (currFeedReqImap != null) {
                for (MarketItem mi : currFeedReqImap) {
                    mi.setReqID(f_reqID);
                    instrList.add(mi.getName());
                }
            }
            getHost().subscribeRealTime(instrList.toArray(new String[0]), feed, f_reqID);
        }
    }


    public void subscribeRealTime(MarketItem mi) {
        if (mi == null) return;
        if (mi.getCount() == 0) { //need send
            final String REQ_ID = generateRequestID();
            mi.setReqID(REQ_ID);
            getHost().subscribeRealTime(new String[]{mi.getName()}, mi.getFeedID(), REQ_ID);
        }
        // Counted after any request, so a second subscriber of an item only raises the count from
        // 1 to 2 and sends nothing.
        mi.incrementCount();
    }

    public void unsubscribeRealTime(String instrument, String feed) {
        MarketItem mi = (MarketItem)getHost().getMarketItem(feed, instrument);
        unsubscribeRealTime(mi);
    }

    public void unsubscribeRealTime(List<MarketItem> miList) {
        if (miList == null || miList.size() == 0) return;
        Map<String, List<MarketItem>> reqImap = new LinkedHashMap<>(); //market items grouped by feed, one request per feed
        for (MarketItem mi: miList) {
            if (mi != null) {
                // Items already at zero are skipped, so extra unsubscribes never drive the count
                // below zero.
                if (mi.getCount() == 0) {
                    continue;
                }
                if (mi.decrementCount() == 0) {
                    String f = mi.getFeedID();
                    List<MarketItem> currFeedReqImap = reqImap.get(f);
                    if (currFeedReqImap == null) {
                        currFeedReqImap = new ArrayList<>();
                        reqImap.put(f, currFeedReqImap);
                    }
                    currFeedReqImap.add(mi);
                }
            }
        }
        for (String feed: reqImap.keySet()) {
            // A fresh request ID is drawn for the batch unsubscribe, while the single-item form
            // reuses the ID stored at subscribe time.
            String REQ_ID = generateRequestID();
            List<String> instrList = new ArrayList<>();
            List<MarketItem> currFeedReqImap = reqImap.get(feed);
            if (currFeedReqImap != null) {
                for (MarketItem mi : currFeedReqImap) {
                    mi.setReqID(""); //no more active subscription (at all)
                    instrList.add(mi.getName());
                    String pqName = PriceQuote.getCompositeKey(mi.getFeedID(), mi.getName());
                    realtime.remove(pqName);
                }
            }
            getHost().unsubscribeRealTime(instrList.toArray(new String[0]), feed, REQ_ID);
        }
    }


    public void unsubscribeRealTime(MarketItem mi) {
        if (mi == null) return;
        if (mi.getCount() == 0) { //before already set as 0
            return;
        }
        if (mi.decrementCount() == 0) { //became 0
            // The stored ID is read before it is cleared, so the host receives the ID the
            // subscription was made with; the cached quote is dropped with it.
            String REQ_ID = mi.getReqID();
            mi.setReqID(""); //no more active subscription (at all)
            String code = mi.getName();
            String feed = mi.getFeedID();
            getHost().unsubscribeRealTime(new String[]{code}, feed, REQ_ID);
            String pqName = PriceQuote.getCompositeKey(feed, code);
            realtime.remove(pqName);
        }
    }


    @Override
    public void onDataObject(DataObject obj) {
        // Only PRICE_QUOTE objects are handled; any other type is ignored.
        switch (obj.getDoType()) {
            case PRICE_QUOTE:
                PriceQuote pq = (PriceQuote)obj;
                final AccountImpl currAccount = ServerTradingPlugin.Instance.getDefaultAccount();

                TTTradingInstruments.Info tti = null;
                // Shifts apply only when the default account is a TTAccount with info for the
                // quote's code; otherwise the quote is published as received.
                if (currAccount instanceof TTAccount) {
                    tti = ((TTAccount)currAccount).getTTTradingInstrumentInfo(pq.getCode());
                }

                if (tti != null) {
                    final double acctBuyRateShift = tti.getAcctBuyRateShift();
                    final double acctSellRateShift =  tti.getAcctSellRateShift();
                    final double pipPos = tti.getPipPos();
                    // Shifts are in pips scaled by 10^pipPos. With pipPos 4, a sell shift of 2
                    // moves the bid by 2 / 10000 = 0.0002, e.g. from 1.1000 to 1.1002. With both
                    // shifts 0 the quote is published unchanged.
                    if (acctBuyRateShift != 0 || acctSellRateShift != 0) {
                        final double pipCorrection = Math.pow(10, pipPos);
                        final double correctedBid = pq.getBid() + (acctSellRateShift != 0 ? (acctSellRateShift / pipCorrection) : 0);
                        final double correctedAsk = pq.getAsk() + (acctBuyRateShift != 0 ? (acctBuyRateShift / pipCorrection) : 0);
                        // Builds a new PriceQuote instead of altering the received one, copying
                        // every other field.
                        pq = new PriceQuote(pq.getFeedID(), pq.getCode(), correctedBid, correctedAsk, pq.getHigh(), pq.getLow(), pq.getDate(), pq.getBidDirection(), pq.getAskDirection());
                    }
                }
                publishRealtime(pq);
        }
    }

    public void publishRealtime(PriceQuote pq) {
        final String pqName = pq.getCompositeKey();
        pq.consume();
        // Cached before listeners run, so a listener calling getPriceQuote for this feed and code
        // gets this quote.
        realtime.put(pqName, pq);
        for (PriceQuoteListener rl: realtimeListeners) {
            // Listeners run on the delivering thread in registration order; an exception from one
            // stops the rest for this quote.
            rl.priceQuoteReceived(pq);
        }
    }

}
