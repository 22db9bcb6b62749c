package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * A market item that also holds its member items in an insertion-ordered set. getItems returns a
 * cached unmodifiable snapshot, and add clears that snapshot only when a new item actually enters
 * the set. Every add stamps updateTime, even when the item was already present.
 */
public class MarketItemGroup extends MarketItem {
    private static final long serialVersionUID = -991416773189268300L;

    /**
     * The LinkedHashSet keeps first-insertion order and drops duplicates by MarketItem equality.
     * The synchronized wrapper's own lock also guards the compound steps below.
     */
    private Collection<MarketItem> items = Collections.synchronizedSet(new LinkedHashSet<MarketItem>(64));
    /**
     * Null means the snapshot is stale and must be rebuilt.
     */
    private volatile Collection<MarketItem> copy;
    private volatile long updateTime;

    public MarketItemGroup() {
    }

    /**
     * The group code serves as both name and group code. A null fullName falls back to
     * getFeedDisplayName().
     */
    public MarketItemGroup(String feedID, String groupCode, String fullName) {
        this();
        setFeedID(feedID);
        setName(groupCode);
        setGroupCode(groupCode);
        setFullName(fullName == null ? getFeedDisplayName() : fullName);
    }

    public void addMarketItem(MarketItem item) {
        add(item);
    }

    public void add(MarketItem item) {
        // Items without a feed ID take the group's feed ID before insertion.
        if (item.getFeedID() == null) {
            item.setFeedID(getFeedID());
        }
        synchronized (items) {
            if (items.add(item)) {
                copy = null;
            }
        }
        updated();
    }

    public int size() {
        return items.size();
    }

    public Collection<MarketItem> getItems() {
        Collection<MarketItem> c = copy;
        if (c != null) {
            return c;
        }

        // cache an unmodifiable snapshot until the next change
        synchronized (items) {
            // The snapshot is built under the set's lock so it never sees a half-finished add.
            c = Collections.unmodifiableList(new ArrayList<MarketItem>(items));
            copy = c;
        }

        return c;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void updated() {
        this.updateTime = System.currentTimeMillis();
    }
}
