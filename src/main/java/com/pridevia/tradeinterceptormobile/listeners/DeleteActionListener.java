package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

/**
 * Listen for delete action
 */
public interface DeleteActionListener {

    /**
     * Triggered when delete button is pressed
     *
     * @param view  clicked view
     * @param index deleted item's index
     */
    void buttonClicked(View view, int index);

}
