package com.pridevia.tradeinterceptormobile.listeners;

/**
 * Notify and provide information about item that has been selected
 *
 * @param <T> type of the item
 */
public interface ItemSelectedListener<T> {

    /**
     * Provides information about selected item
     *
     * @param selectedItem selected item
     * @param position     item's index inside list
     */
    void itemSelected(T selectedItem, int position);

}
