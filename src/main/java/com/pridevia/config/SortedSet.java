package com.pridevia.config;

import java.util.TreeSet;

/**
 * Like SimpleSet, but the items are kept in their natural order.
 */
public class SortedSet extends TreeSet {
    public void addItem(final String item) {
        add(item);
    }

    /** This is alias of addItem */
    public void setItem(final String item) {
        add(item);
    }
}
