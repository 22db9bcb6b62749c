package com.pridevia.tradeinterceptormobile.listeners;

import java.util.List;

/**
 * Notify and provide information about items that have been selected
 *
 * @param <T> type of the items
 */
public interface MultipleItemsSelectedListener<T> {

    /**
     * Provides information about selected items
     *
     * @param selectedItem selected items
     */
    void itemsSelected(List<T> selectedItem);

}
