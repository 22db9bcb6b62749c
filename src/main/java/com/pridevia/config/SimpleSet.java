package com.pridevia.config;

import java.util.LinkedHashSet;

/**
 * Keeps insertion order and silently drops duplicate items.
 */
public class SimpleSet extends LinkedHashSet {
    public void addItem(final String item) {
        add(item);
    }

    /** This is alias of addItem - if this list is defined like &lt;XxxList&gt;' &lt;item&gt;something&lt;/item&gt; ... &lt;/XxxList&gt;' */
    public void setItem(final String item) {
        add(item);
    }
}
