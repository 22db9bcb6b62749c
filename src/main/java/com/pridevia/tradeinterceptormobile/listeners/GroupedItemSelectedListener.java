package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Notify and provide information about item that has been selected
 *
 * @param <T> type of the item
 */
public interface GroupedItemSelectedListener<T> {

    /**
     * Provides information about selected item
     *
     * @param item          selected item
     * @param groupPosition index of the item's group
     * @param childPosition item's index inside its group
     */
    void itemSelected(T item, int groupPosition, int childPosition);

}
