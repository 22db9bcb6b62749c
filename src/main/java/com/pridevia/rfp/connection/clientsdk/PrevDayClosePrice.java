/*
 * Carries previous-day closing prices for one feed as a list of code and price entries, typed
 * PREV_DAY_CLOSE_PRICE. addEntry appends entries. findEntry looks an entry up by code with a
 * linear scan in insertion order.
 */
package com.pridevia.rfp.connection.clientsdk;

import java.util.ArrayList;
import java.util.List;

public class PrevDayClosePrice extends DataObject {
    private String feedId;
    private List<Entry> entries = new ArrayList<>();

    public PrevDayClosePrice() {
        super(DataObjectType.PREV_DAY_CLOSE_PRICE);
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Returns the live list itself, so anything added or removed through it is also seen by
     * findEntry.
     */
    public List<Entry> getEntries() {
        return entries;
    }

    public void addEntry(Entry item) {
        entries.add(item);
    }

    /**
     * Returns the first entry whose code equals the argument, or null if none matches, so with
     * duplicate codes the earlier entry wins. An entry whose code is null throws
     * NullPointerException, because equals is called on the entry's code.
     */
    public Entry findEntry(String code) {
        for (Entry pair : entries) {
            if (pair.code.equals(code)) {
                return pair;
            }
        }
        return null;
    }

    public static class Entry {
        private String code;
        private double prevClose;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPrevClose() {
            return prevClose;
        }

        public void setPrevClose(double prevClose) {
            this.prevClose = prevClose;
        }
    }
}
