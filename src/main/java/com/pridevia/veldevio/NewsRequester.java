/*
 * Keeps incoming news batches in a bounded general store and a sorted watchlist set, attaches each
 * item's market item and read state, and pushes the resulting lists to registered listeners.
 * start() subscribes to news for the preferred feed and to watchlist add and remove notifications,
 * and clear() undoes both and empties the general store. handleNews routes each batch by request
 * id: an empty id is the global stream, WATCHLIST_REQ_ID feeds the watchlist set, and any other id
 * is forwarded to listeners unchanged. Read news ids are saved to user data storage and reloaded
 * by the constructor, and a Filter of types and priorities is held for callers.
 */
package com.pridevia.veldevio;

import android.text.TextUtils;
import android.widget.Toast;

import com.pridevia.androidlog.Logger;
import com.pridevia.rfp.connection.clientsdk.EQNews;
import com.pridevia.rfp.connection.clientsdk.EQNews.News;
import com.pridevia.rfp.connection.clientsdk.MarketItem;
import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.NotificationCenter;
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage;
import com.pridevia.tradeinterceptormobile.utils.UserDataStorage;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.BoundedOrderedSet;
import com.veldevio.components.NavigationBar;
import com.veldevio.views.QuotesView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NewsRequester {
    /**
     * Request id for watchlist news requests, and the name under which listeners receive the whole
     * watchlist set.
     */
    public static final String WATCHLIST_REQ_ID = "watchlistNewsRequest";
    public static final String WATCHLIST_ITEM_ADDED = "WATCHLIST_ITEM_ADDED";
    public static final String WATCHLIST_ITEM_REMOVED = "WATCHLIST_ITEM_REMOVED";
    public static final String LATEST_READ_NEWS_KEY = "LATEST_READ_NEWS";
    /**
     * Caps both the general store and the capacity of the read-id set.
     */
    public static final int MAX_NEWS = 100;
    /**
     * Stays false until the first global batch has been handled, so that first batch is treated as
     * a snapshot: no toasts and no watchlist additions.
     */
    private boolean update;

    public enum Type {
        FC {
            @Override
            public String getCommandPrefix() {
                return "fc_";
            }
        },
        MS {
            @Override
            public String getCommandPrefix() {
                return "ms_";
            }
        };

        /**
         * Each constant returns its own fixed prefix string.
         */
        public abstract String getCommandPrefix();
    }

    /**
     * Kept in insertion order; when a put makes the size 101, the eldest inserted entry is
     * dropped. Putting an existing id replaces the value but keeps its original position.
     */
    private Map<String, News> newsStore = new LinkedHashMap<String, News>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, News> eldest) {
            return size() > MAX_NEWS;
        }
    };

    /**
     * Sorts oldest first by numeric timestamp, with a null timestamp before any non-null one.
     * Because timestamps are parsed as longs, "900" sorts before "1700", the reverse of plain
     * string order.
     */
    Comparator<News> newsComparator = (n1, n2) -> {
        String timestamp1 = n1.getTimestamp();
        String timestamp2 = n2.getTimestamp();

        if (timestamp1 == null && timestamp2 != null) return -1;
        if (timestamp2 == null && timestamp1 != null) return 1;

        int timestampComparison = timestamp1 == null ? 0 : Long.compare(Long.parseLong(timestamp1), Long.parseLong(timestamp2));
        if (timestampComparison == 0) {
            // If timestamps are equal, try comparing by ID
            String id1 = n1.getId();
            String id2 = n2.getId();

            // Tie-break on id, with a null id first; two items with equal timestamps and equal ids
            // compare as 0.
            if (id1 == null) return id2 == null ? 0 : -1;
            if (id2 == null) return 1;

            return id1.compareTo(id2);
        }
        return timestampComparison;
    };

    /**
     * A TreeSet decides membership with the comparator, so an item with the same timestamp and id
     * as one already present counts as the same element.
     */
    private Set<News> newsStoreForWatchlist = new TreeSet<>(newsComparator);
    private List<NewsListener> newsListeners = new ArrayList<>();
    private Filter filter;
    /**
     * The feed subscribed in start(), so clear() unsubscribes that feed even if the preferred feed
     * has changed since.
     */
    private String lastSubscribedFeed;
    private BoundedOrderedSet<String> readNews;

    /**
     * A failed or empty read of saved read ids is logged and replaced by an empty set of capacity
     * MAX_NEWS.
     */
    public NewsRequester() {

        try {
            readNews = (BoundedOrderedSet<String>) UserDataStorage.readObject(LATEST_READ_NEWS_KEY);
        } catch (Exception e) {
            Logger.write(e);
        }

        if (readNews == null) {
            readNews = new BoundedOrderedSet<>(MAX_NEWS);
        }

        filter = Filter.getDefaultFilter();
    }

    /**
     * Batches with an error text are logged and dropped. Every item gets its read flag, but only
     * items whose code resolves to a market item in the preferred feed are stored or sent to
     * listeners.
     */
    public void handleNews(EQNews eqNews) {
        if (!TextUtils.isEmpty(eqNews.getError())) {
            Logger.write(Logger.Condition.ERROR, eqNews.getError());

            return;
        }

        String reqId = eqNews.getReqId();
        // A missing or empty request id marks the global news stream; any non-empty id is a
        // targeted request.
        boolean isGlobalNewsRequest = TextUtils.isEmpty(reqId);
        List<News> newsList = eqNews.getNews();
        List<News> newsWithMarketItems = new ArrayList<>();

        for (News news : newsList) {
            MarketItem marketItem = DataRepository.getMarketItem(ApplicationHost.getPreferredFeed(),
                    news.getCodeId());

            if (marketItem != null) {
                news.setMarketItem(marketItem);
                newsWithMarketItems.add(news);

                // Toasts and badge increments happen only for live global updates after the
                // initial snapshot, and only when showNewsAsToast is on.
                if (isGlobalNewsRequest && update && DataRepository.showNewsAsToast) {
                    NavigationBar.incrementBadge(NavigationBar.Action.NEWS_EQ);
                    MainHost.getInstance().showToast(news.getTitle(), Toast.LENGTH_LONG, 4000);
                }
            }

            if (isRead(news)) {
                news.setConsumed(true);
            }
        }

        // Sorting before insertion makes the general store's insertion order oldest first, so
        // eviction removes the oldest stored news.
        Collections.sort(newsWithMarketItems, newsComparator);

        if (isGlobalNewsRequest) {
            for (News news : newsWithMarketItems) {
                newsStore.put(news.getId(), news);
            }

            // Listeners get the whole general store, not just this batch, under the global request
            // id.
            onNewsReceived(getNews(), reqId);

            if (update) {
                boolean containsMktItemUpdate = false;

                for (News news : newsWithMarketItems) {
                    for (QuotesView.Watchlist watchlist : ApplicationDataStorage.getQuotesViewInstance().getWatchlists()) {
                        // An item is added to the watchlist set when any watchlist's realtime data
                        // store holds its market item; listeners are told only if at least one
                        // item matched.
                        if (watchlist.getRealtimeDataStore().contains(news.getMarketItem())) {
                            newsStoreForWatchlist.add(news);
                            containsMktItemUpdate = true;
                        }
                    }
                }

                if (containsMktItemUpdate) {
                    onNewsReceived(getWatchlistNews(), WATCHLIST_REQ_ID);
                }
            }

            if (!update) {
                update = true;
            }
        } else if (reqId.equals(WATCHLIST_REQ_ID)) {
            // Removing first makes a comparator-equal item already in the set give way to the
            // newly received instance, whose market item and read flag are current.
            for (News news : newsWithMarketItems) {
                newsStoreForWatchlist.remove(news);
                newsStoreForWatchlist.add(news);
            }

            onNewsReceived(getWatchlistNews(), reqId);
        } else {
            // Results of other targeted requests are not stored; listeners get only this batch,
            // sorted.
            onNewsReceived(newsWithMarketItems, reqId);
        }

    }

    public void start() {
        lastSubscribedFeed = ApplicationHost.getPreferredFeed();

        // Clean up news store before connecting
        newsStore.clear();
        MainHost.getInstance().subscribeEQNews();
        // The string arguments match the names of watchlistAdded and watchlistRemoved below.
        NotificationCenter.getInstance().addNotificationSubscriber(WATCHLIST_ITEM_ADDED, this,
                "watchlistAdded");
        NotificationCenter.getInstance().addNotificationSubscriber(WATCHLIST_ITEM_REMOVED, this,
                "watchlistRemoved");
    }

    /**
     * Empties the general store and resets the update flag. The watchlist set is kept.
     */
    public void clear() {
        // Clearing lastSubscribedFeed makes a second clear() skip the unsubscribe call.
        if (lastSubscribedFeed != null) {
            MainHost.getInstance().unsubscribeEQNews(lastSubscribedFeed);
            lastSubscribedFeed = null;
        }
        newsStore.clear();
        // Resetting the flag makes the next global batch after a restart count as a fresh snapshot
        // again.
        update = false;
        NotificationCenter.getInstance().removeNotificationSubscriber(WATCHLIST_ITEM_ADDED);
        NotificationCenter.getInstance().removeNotificationSubscriber(WATCHLIST_ITEM_REMOVED);
    }

    /**
     * Non-String payloads are ignored. The request is tagged with WATCHLIST_REQ_ID, which
     * handleNews routes to the watchlist branch.
     */
    public void watchlistAdded(Object codeId) {
        if (codeId instanceof String) {
            String code = (String) codeId;
            MainHost.getInstance().requestEQNewsForMktItems(Collections.singletonList(code), WATCHLIST_REQ_ID);
        }
    }

    /**
     * Drops watchlist news whose market item name equals the removed code; listeners are notified
     * even when the payload is not a String.
     */
    public void watchlistRemoved(Object codeId) {
        if (codeId instanceof String) {
            String code = (String) codeId;
            List<News> removed = new ArrayList<>();

            // Matches are collected first and removed afterwards, because removing from the
            // TreeSet while iterating it would fail.
            for (News news : newsStoreForWatchlist) {
                if (news.getMarketItem().getName().equals(code)) {
                    removed.add(news);
                }
            }

            for (News news : removed) {
                newsStoreForWatchlist.remove(news);
            }
        }

        onNewsReceived(getWatchlistNews(), NewsRequester.WATCHLIST_REQ_ID);
    }

    /**
     * Returns a copy in store order, oldest first, so callers can change the list without touching
     * the store.
     */
    public List<News> getNews() {
        return new ArrayList<>(newsStore.values());
    }

    /**
     * A copy in comparator order, oldest first.
     */
    public List<News> getWatchlistNews() {
        return new ArrayList<>(newsStoreForWatchlist);
    }

    public boolean isEmpty() {
        return newsStore.isEmpty();
    }

    public boolean isEmptyForWatchlist() {
        return newsStoreForWatchlist.isEmpty();
    }

    /**
     * Marks the item at once and saves the whole read-id set; a failed save is only logged, and
     * the id stays read in memory.
     */
    public void markRead(News news) {
        news.setConsumed(true);
        readNews.add(news.getId());

        try {
            UserDataStorage.storeObject(LATEST_READ_NEWS_KEY, readNews);
        } catch (IOException e) {
            Logger.write(e);
        }
    }

    public boolean isRead(News news) {
        return readNews.contains(news.getId());
    }

    public void updateFilter(Filter filter) {
        this.filter = filter;
    }

    public void addNewsListener(NewsListener newsListener) {
        newsListeners.add(newsListener);
    }

    public void removeNewsListener(NewsListener newsListener) {
        newsListeners.remove(newsListener);
    }

    /**
     * Calls listeners in registration order on the calling thread; each listener tells batches
     * apart by reqName.
     */
    public void onNewsReceived(List<News> news, String reqName) {
        for (NewsListener listener : newsListeners) {
            listener.onNewsReceived(news, reqName);
        }
    }

    public Filter getFilter() {
        return filter;
    }

    public interface NewsListener {
        void onNewsReceived(List<News> news, String reqName);
    }

    /**
     * Serializable set of selected news types and priorities; all values are stored upper-cased,
     * so "low" and "LOW" are the same entry.
     */
    public static class Filter implements Serializable {
        public static final String ANNOUNCEMENT = "ANNOUNCEMENT";
        public static final String MARKET_MESSAGE = "MARKET MESSAGE";
        public static final String STATIC_LINE = "STATIC LINE";
        public static final String NOTICED_RECEIVED = "NOTICED RECEIVED";
        public static final String LOW = "LOW";
        public static final String MEDIUM = "MEDIUM";
        public static final String HIGH = "HIGH";
        private Set<String> typeItems = new HashSet<>();
        private Set<String> priorityItems = new HashSet<>();

        public static Filter getDefaultFilter() {
            Filter filter = new Filter();
            filter.addType(ANNOUNCEMENT);
            filter.addType(MARKET_MESSAGE);
            filter.addType(STATIC_LINE);
            filter.addType(NOTICED_RECEIVED);
            filter.addPriority(LOW);
            filter.addPriority(MEDIUM);
            filter.addPriority(HIGH);

            return filter;
        }

        public void addType(String type) {
            typeItems.add(type.toUpperCase());
        }

        public void removeType(String type) {
            typeItems.remove(type.toUpperCase());
        }

        public boolean hasType(String type) {
            return typeItems.contains(type.toUpperCase());
        }

        public void addPriority(String level) {
            priorityItems.add(level.toUpperCase());
        }

        public void removePriority(String level) {
            priorityItems.remove(level.toUpperCase());
        }

        public boolean hasPriority(String type) {
            return priorityItems.contains(type.toUpperCase());
        }

        /**
         * True when all four known types are selected; any extra types do not affect the result.
         */
        public boolean isTypeAllSelected() {
            return typeItems.contains(ANNOUNCEMENT) && typeItems.contains(MARKET_MESSAGE) &&
                    typeItems.contains(STATIC_LINE) && typeItems.contains(NOTICED_RECEIVED);
        }

        public boolean isPriorityAllSelected() {
            return priorityItems.contains(LOW) && priorityItems.contains(MEDIUM) &&
                    priorityItems.contains(HIGH);
        }

        @Override
        public Filter clone() {
            // Builds new sets, so changes to the clone do not reach this filter.
            Filter clone = new Filter();

            for (String type : typeItems) {
                clone.addType(type);
            }

            for (String priority : priorityItems) {
                clone.addPriority(priority);
            }

            return clone;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Compares by exact class, so a subclass instance never equals a Filter.
            if (o == null || getClass() != o.getClass()) return false;

            Filter filter = (Filter) o;

            return typeItems.equals(filter.typeItems) && priorityItems.equals(filter.priorityItems);
        }

        @Override
        public int hashCode() {
            // Built only from the two sets that equals compares, so equal filters get equal hash
            // codes.
            int result = typeItems.hashCode();

            result ^= priorityItems.hashCode();

            return result;
        }
    }
}
