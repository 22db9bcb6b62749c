package com.pridevia.config;

import java.util.ArrayList;

/**
 * For the sake of simplest possible lists defined in xml: just define any wrapper class name and the sequence or strings to be listed.
 * Like &lt;SimpleList&gt;
 *  &lt;item&gt;str1&lt;/item> &lt;item&gt;str2&lt;/item> &lt;item&gt;str3&lt;/item>
 * &lt;/SimpleList&gt;
 */
public class SimpleList extends ArrayList {
    /**
     * addItem and setItem let an "item" element find a mutator whichever prefix is tried first.
     */
    public void addItem(final String item)
    {
        add(item);
    }

    /**
     * This is alias of addItem
     * @param item Element to add to the list
     */
    public void setItem(final String item) {
        add(item);
    }

    /**
     * Takes Object, so values other than Strings can be added as well.
     */
    public void addBean(final Object item)
    {
        add(item);
    }
}
