/*
 * Keeps a short, bounded price history for each instrument shown in a watchlist, keyed by an id
 * built from the feed and symbol. getData creates the entry on first use, subscribes to live
 * quotes and requests a history snapshot tagged with that id. onDataObject routes the replies to
 * the UI thread, where the size reply fixes the expected item count and the history reply is
 * trimmed to its last day, compacted, stored, then topped up with the current quote. Later quotes
 * go through update, which only acts once the whole snapshot has been counted, and
 * unsubscribeUnnecessary drops entries no longer shown.
 */
package com.veldevio.utils;

import com.pridevia.androidlog.Logger;
import com.pridevia.charting.api.Request;
import com.pridevia.quotepump.compress.CodecException;
import com.pridevia.quotepump.compress.Decoder;
import com.pridevia.quotepump.compress.HistoryItem;
import com.pridevia.quotepump.compress.ItemFactory;
import com.pridevia.quotepump.compress.MainHistoryDecoder;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.HistoryCompressedBulk;
import com.pridevia.rfp.connection.clientsdk.HistoryDataSA;
import com.pridevia.rfp.connection.clientsdk.HistorySizeInfo;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.rfp.connection.clientsdk.PriceQuote;
import com.pridevia.rfp.connection.clientsdk.TimescaleVariantType;
import com.pridevia.rfp.message.field.custom.RFPTimingInterval;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.util.Pair;
import com.pridevia.util.ApplicationHost;
import com.veldevio.adapters.QuotesAdapter;
import com.veldevio.views.QuotesView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class WatchlistHistoryManager implements DataObjectListener {

    /**
     * Starts every request id, so onDataObject can tell its own history replies apart from other
     * requests.
     */
    public static final String REQUEST_PREFIX = "whm";

    /**
     * Sent as a snapshot request parameter and used as the target size when compacting; compaction
     * starts at 40 items, twice this value.
     */
    public static final int INITIAL_COMPRESSION_SIZE = 20;
    /**
     * Threshold for compaction during live updates, which only starts at 60 stored items.
     */
    public static final int UPDATE_COMPRESSION_SIZE = 30;
    /**
     * Maximum stored items on an EQ feed; other feeds keep at most 20.
     */
    public static final int QUEUE_SIZE = 100;

    /**
     * Per-instrument history, plus the counters that decide when live quotes may be appended.
     */
    public static class Data {

        private int expectedBulkSize = -1;
        /**
         * Grows by one for each item passed to fill or fillDirect and by the number discarded in
         * getLastDayData, so after a snapshot it equals the total received.
         */
        private int bulkReceivedCount;
        private LinkedList<Item> items = new LinkedList<>();
        /**
         * Last item of the snapshot that fell on an earlier day than its final item; stays null if
         * all items share that day.
         */
        private Item prevDayData;

        public int getExpectedBulkSize() {
            return expectedBulkSize;
        }

        public void setExpectedBulkSize(int expectedBulkSize) {
            this.expectedBulkSize = expectedBulkSize;
        }

        public void fill(List<HistoryTickItem> items) {
            for (HistoryTickItem item : items) {
                bulkReceivedCount++;
                add(new Item(item.getClose(), item.getCloseTime()));
            }
        }

        public void fillDirect(List<Item> items) {
            for (Item item : items) {
                bulkReceivedCount++;
                add(item);
            }
        }

        private int getQueueSize() {
            if (ApplicationHost.isEqFeed()) {
                return QUEUE_SIZE;
            } else {
                return 20;
            }
        }

        /**
         * Bounded FIFO: once the cap is reached the oldest item is dropped before appending, so
         * with the 20-item cap a 24-item history keeps only its last 20.
         */
        private void add(Item item) {
            if (items.size() >= getQueueSize()) {
                items.removeFirst();
            }
            items.addLast(item);
        }

        public LinkedList<Item> getItems() {
            return items;
        }

        public Item getPrevDayData() {
            return prevDayData;
        }

        /**
         * The expected size stays -1 until an HS_SIZE_INFO reply arrives, so live updates are held
         * back until then. The count covers every history item received, including those dropped
         * by the day split or compaction.
         */
        public boolean isEligibleForUpdate() {
            if (expectedBulkSize == -1) {
                return false;
            } else {
                return bulkReceivedCount >= expectedBulkSize;
            }
        }

        /**
         * True only when count is at least twice the size, e.g. 40 with size 20 gives factor 2,
         * but 39 gives factor 1.
         */
        private boolean isCompressionNeeded(int dataItemsCount, int size) {
            int factor = (int) Math.floor((double) dataItemsCount / size);
            return factor >= 2;
        }

        /**
         * Returns the input list itself when the factor is below 2, otherwise a new list starting
         * with the unchanged first item followed by one item per block of factor items, each
         * keeping the time of its block's first item; 45 items with size 20 give factor 2, 23
         * blocks and 24 result items.
         */
        private List<WatchlistHistoryManager.Item> compactData(List<WatchlistHistoryManager.Item> dataItems, int size) {
            int factor = (int) Math.floor((double) dataItems.size() / size);
            if (factor >= 2) {
                List<Item> result = new ArrayList<>();
                // put the first item from the actual data to the result
                if (dataItems.size() > 0) {
                    result.add(dataItems.get(0));
                }
                int resultIndex = 0;
                // Block starts step by factor, so the last block may be shorter than factor items.
                for (int inputIndex = 0; inputIndex < dataItems.size(); inputIndex = resultIndex * factor) {
                    Item inputItem = dataItems.get(inputIndex);
                    Item current = new Item(inputItem.getValue(), inputItem.getTime());
                    double cumulative = current.getValue();
                    // A running pairwise average, not an arithmetic mean: values 10, 20, 30 with
                    // factor 3 give (10+20)/2 = 15, then (15+30)/2 = 22.5.
                    for (int i = 1; i < factor; i++) {
                        if (dataItems.size() > (inputIndex + i)) {
                            Item item = dataItems.get(inputIndex + i);
                            cumulative = (cumulative + item.getValue()) / 2;
                        }
                    }
                    current.setValue(cumulative);
                    result.add(current);
                    resultIndex++;
                }
                return result;
            } else {
                return dataItems;
            }
        }

        /**
         * Day of the month in GMT, so two times are treated as one day whenever this number
         * matches.
         */
        private int getDayFromCloseTimeInMillis(long millis) {
            Date date = new Date(millis);

            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("GMT"));

            cal.setTime(date);
            return cal.get(Calendar.DATE);
        }

        /**
         * The day is taken from the final result; items on that day are kept in order, and each
         * other item overwrites prevDayData, so it ends as the last such item iterated.
         */
        private List<Item> getLastDayData(HistoryDataSA historyItemStore) {

            List<Item> data = new ArrayList<>();

            if (historyItemStore.getResults().size() > 0) {

                //retrieve last quote
                int lastAvailableQuoteDay = getDayFromCloseTimeInMillis(historyItemStore.getResults().get(historyItemStore.getResults().size() - 1).getTime());

                for (HistoryDataSA.Info historyItem : historyItemStore.getResults()) {

                    int historyItemDay = getDayFromCloseTimeInMillis(historyItem.getTime());
                    Item item = new Item(historyItem.getLast(), historyItem.getTime());
                    if (lastAvailableQuoteDay == historyItemDay) //same day as last available
                    {
                        data.add(item);
                    } else {
                        prevDayData = item;
                    }
                }
            } else {
                for (HistoryDataSA.Info historyItem : historyItemStore.getResults()) {
                    data.add(new Item(historyItem.getLast(), historyItem.getTime()));
                }
            }

            List<Item> result;
            // Example: 50 results with 45 on the last day compact to 24 items, the counter grows
            // by 26 here and fillDirect adds 24, totalling 50.
            if (isCompressionNeeded(data.size(), INITIAL_COMPRESSION_SIZE)) {
                result = compactData(data, INITIAL_COMPRESSION_SIZE);
            } else {
                result = data;
            }
            // Items dropped by the day split or compaction still count as received.
            bulkReceivedCount += historyItemStore.getResults().size() - result.size();
            return result;
        }

        /**
         * Same day split and compaction as the HistoryDataSA overload, reading close price and
         * close time from decoded ticks.
         */
        private List<Item> getLastDayData(List<HistoryTickItem> historyItemStore) {

            List<Item> data = new ArrayList<>();

            if (historyItemStore.size() > 0) {

                //retrieve last quote
                int lastAvailableQuoteDay = getDayFromCloseTimeInMillis(historyItemStore.get(historyItemStore.size() - 1).getCloseTime());

                for (HistoryTickItem historyItem : historyItemStore) {

                    int historyItemDay = getDayFromCloseTimeInMillis(historyItem.getCloseTime());
                    Item item = new Item(historyItem.getClose(), historyItem.getCloseTime());
                    if (lastAvailableQuoteDay == historyItemDay) //same day as last available
                    {
                        data.add(item);
                    } else {
                        prevDayData = item;
                    }
                }
            } else {
                for (HistoryTickItem historyItem : historyItemStore) {
                    data.add(new Item(historyItem.getClose(), historyItem.getCloseTime()));
                }
            }

            List<Item> result;
            if (isCompressionNeeded(data.size(), INITIAL_COMPRESSION_SIZE)) {
                result = compactData(data, INITIAL_COMPRESSION_SIZE);
            } else {
                result = data;
            }
            // Items dropped by the day split or compaction still count as received.
            bulkReceivedCount += historyItemStore.size() - result.size();
            return result;
        }
    }

    public static class Item {

        private double value;
        private long time;

        public Item(double value, long time) {
            this.value = value;
            this.time = time;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Lets the decoder build HistoryTickItem objects, so decoded bars can be passed to
     * getLastDayData directly.
     */
    private static class HistoryTickItemFactory implements ItemFactory {

        @Override
        public HistoryItem createHistoryItem(long time, double open, double high, double low, double close, long volume) {
            HistoryTickItem item = new HistoryTickItem();

            item.setClose(close);
            item.setTime(new Date(time));
            item.setOpen(open);
            item.setHigh(high);
            item.setLow(low);
            item.setVolume(volume);
            item.setContinousFlag(1);

            return item;
        }
    }

    /**
     * Keyed by createId values, which are also the request ids of the history replies, so replies
     * find their entry with one lookup.
     */
    private Map<String, Data> store = new HashMap<>();

    /**
     * Single callback run after each history reply is handled; addUpdateAction replaces any
     * earlier one.
     */
    private Runnable action;

    /**
     * Selects which quote field update stores: last price for EQ, bid otherwise.
     */
    private QuotesAdapter.Type adapterType;

    /**
     * Any stored entry whose id matches no quote in the given watchlists is unsubscribed and
     * removed; an empty list removes every entry.
     */
    public void unsubscribeUnnecessary(List<QuotesView.Watchlist> watchlists) {
        // fill map with watchlist items
        Map<String, PriceQuote> items = new HashMap<>();
        for (QuotesView.Watchlist watchlist : watchlists) {
            for (PriceQuote item : watchlist.getRealtimeDataStore().getRealTimeArray()) {
                items.put(createId(item.getFeedID(), item.getCode()), item);
            }
        }

        List<String> toRemove = new ArrayList<>();
        List<MarketItem> marketItemsToUnsubscribe = new ArrayList<>();
        for (Map.Entry<String, Data> entry : store.entrySet()) {
            String key = entry.getKey();
            if (!items.containsKey(key)) {
                toRemove.add(key);
                try {
                    // Feed is the text between the first and last underscore, symbol the text
                    // after the last, so "whm_12_ABC" gives feed "12" and symbol "ABC"; a lookup
                    // failure is logged and the key is still removed.
                    MarketItem marketItem = DataRepository.getMarketItem(key.substring(key.indexOf("_") + 1, key.lastIndexOf("_")), key.substring(key.lastIndexOf("_") + 1));
                    if (null != marketItem) {
                        marketItemsToUnsubscribe.add(marketItem);
                    }
                } catch (Throwable e) {
                    Logger.write(e);
                }
            }
        }

        SubscriptionManager.Instance.unsubscribeRealTime(marketItemsToUnsubscribe);
        // Removal waits until iteration over entrySet ends, since removing during it would throw
        // ConcurrentModificationException.
        for (String key : toRemove) {
            store.remove(key);
        }
    }

    public void setAdapterType(QuotesAdapter.Type adapterType) {
        this.adapterType = adapterType;
    }

    public void clear() {
        store.clear();
    }

    public void addUpdateAction(Runnable action) {
        this.action = action;
    }

    /**
     * Returns an empty entry at once on the first call; it fills later when the snapshot replies
     * arrive, and later calls neither resubscribe nor request history again.
     */
    public Data getData(String feedId, String symbol) {

        String id = createId(feedId, symbol);

        Data data = store.get(id);

        if (data == null) {

            data = new Data();
            store.put(id, data);

            SubscriptionManager.Instance.subscribeRealTime(symbol, feedId);

            // The id is passed as the request id, so the size and data replies can be matched to
            // this entry.
            MainHost.getInstance().snapshotHistory(symbol, feedId, ApplicationHost.isSAFeed() ? 0 : 1, id, INITIAL_COMPRESSION_SIZE,
                    TimescaleVariantType.DEFAULT.getCode(), Request.PriceType.BID);
        }

        return data;
    }

    /**
     * Does nothing until the entry is eligible and holds at least one item, so quotes arriving
     * before the snapshot completes are ignored.
     */
    public void update(PriceQuote pq) {

        Data data = store.get(createId(pq.getFeedID(), pq.getCode()));

        if (data != null) {

            if (data.isEligibleForUpdate() && data.getItems().size() > 0) {

                Item lastItem = data.getItems().getLast();

                long quoteTime = pq.getDate();
                // Interval length converted from seconds to milliseconds for comparison with quote
                // times.
                long intervalTime = RFPTimingInterval.getSecondsFromInterval(1) * 1000L;
                double value = adapterType == QuotesAdapter.Type.EQ ? pq.getPrice() : pq.getBid();

                // A quote past the last item's time plus one interval starts a new point;
                // otherwise it only overwrites the last value and keeps its time.
                if (quoteTime > (lastItem.getTime() + intervalTime)) {

                    // At 60 or more items, compacting to size 20 gives a factor of at least 3, so
                    // compactData returns a new list and clearing the stored items cannot empty
                    // it.
                    if (data.isCompressionNeeded(data.getItems().size(), UPDATE_COMPRESSION_SIZE)) {
                        List<WatchlistHistoryManager.Item> compacted = data.compactData(data.getItems(), INITIAL_COMPRESSION_SIZE);
                        data.getItems().clear();
                        for (WatchlistHistoryManager.Item item : compacted) {
                            data.add(item);
                        }
                    } else {
                        data.add(new Item(value, pq.getDate()));
                    }

                } else {
                    lastItem.setValue(value);
                }
            }
        }
    }

    /**
     * Builds ids such as "whm_12_ABC"; feedAndSymbolById splits them back.
     */
    public static String createId(String feedId, String symbol) {
        return String.format("%s_%s_%s", REQUEST_PREFIX, feedId, symbol);
    }

    /**
     * Returns feed first and symbol second, taken from the second and third underscore-separated
     * parts; an id with fewer parts throws ArrayIndexOutOfBoundsException.
     */
    public static Pair<String, String> feedAndSymbolById(String id) {
        String[] items = id.split("_");
        return new Pair<>(items[1], items[2]);
    }

    /* DataObjectListener implementation START */
    @Override
    public void onDataObject(DataObject dataObject) {

        // All store changes are posted to the UI thread, so replies are applied there, not on the
        // thread delivering them.
        DataObjectType type = dataObject.getDoType();
        if (type == DataObjectType.HS_SIZE_INFO) {

            final HistorySizeInfo historySizeInfo = (HistorySizeInfo) dataObject;
            if (historySizeInfo.getReqID().startsWith(REQUEST_PREFIX)) {
                // Setting the expected size is what lets isEligibleForUpdate become true once
                // enough items are counted.
                MainHost.getInstance().runOnUiThread(() -> {
                    Data data = store.get(historySizeInfo.getReqID());
                    if (data != null) {
                        data.setExpectedBulkSize(historySizeInfo.getSize());
                    }
                });
            }

        } else if (type == DataObjectType.HS_DATA_BULK) {
            final HistoryCompressedBulk historyCompressedBulk = (HistoryCompressedBulk) dataObject;
            if (historyCompressedBulk.getReqID().startsWith(REQUEST_PREFIX)) {
                MainHost.getInstance().runOnUiThread(() -> processHistoryCompressedBulk(historyCompressedBulk));
            }

        } else if (type == DataObjectType.HS_DATA_SA) {

            // Not filtered by prefix; processHistoryData ignores ids with no stored entry.
            HistoryDataSA historyDataSA = (HistoryDataSA) dataObject;
            MainHost.getInstance().runOnUiThread(() -> processHistoryData(historyDataSA));
        }
    }
    /* DataObjectListener implementation END */

    private void processHistoryCompressedBulk(HistoryCompressedBulk historyCompressedBulk) {
        // Replies for entries already removed, for example by unsubscribeUnnecessary or clear, are
        // dropped here.
        Data data = store.get(historyCompressedBulk.getReqID());
        if (data != null) {
            ByteBuffer buffer = ByteBuffer.wrap(historyCompressedBulk.getBulk());
            try {
                // The decoder is chosen from the buffer contents, then given the same buffer to
                // read from.
                Decoder decoder = MainHistoryDecoder.getDecoder(buffer);
                decoder.setBuffer(buffer);

                HistoryTickItemFactory itemFactory = new HistoryTickItemFactory();
                decoder.setItemFactory(itemFactory);

                // Initial capacity is the decoder's expected tick count, but never below 8.
                List<HistoryTickItem> historyTickItems = (ArrayList) decoder.readAll(new ArrayList<>(Math.max(8, decoder.getExpectedTicks())));

                List<Item> compress = data.getLastDayData(historyTickItems);
                try {
                    data.fillDirect(compress);
                    Pair<String, String> feedAndSymbol = feedAndSymbolById(historyCompressedBulk.getReqID());
                    // Applying the latest cached quote makes the newest point reflect the live
                    // price, though update only acts if the size reply has arrived and the count
                    // is complete.
                    PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(feedAndSymbol.second, feedAndSymbol.first);
                    if (pq != null) {
                        update(pq);
                    }
                } catch (CodecException e) {
                    Logger.write(e);
                }
            } catch (CodecException e) {
                Logger.write(e);
            }
            // Runs whenever the entry exists, even when decoding failed, so listeners refresh
            // either way.
            if (action != null)
                action.run();
        }
    }

    private void processHistoryData(HistoryDataSA historyDataSA) {
        // Same trimming, filling and quote top-up as processHistoryCompressedBulk, but from an
        // already decoded reply.
        String reqId = historyDataSA.getReqId();
        Data data = store.get(reqId);
        if (data != null) {
            List<Item> compress = data.getLastDayData(historyDataSA);
            try {
                data.fillDirect(compress);
                Pair<String, String> feedAndSymbol = feedAndSymbolById(reqId);
                PriceQuote pq = SubscriptionManager.Instance.getPriceQuote(feedAndSymbol.second, feedAndSymbol.first);
                if (pq != null) {
                    update(pq);
                }
            } catch (CodecException e) {
                Logger.write(e);
            }
            if (action != null)
                action.run();
        }
    }
}
