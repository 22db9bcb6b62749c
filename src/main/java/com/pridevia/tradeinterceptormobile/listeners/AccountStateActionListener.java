package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

/**
 * Triggered when user clicks on a button of an account item
 */
public interface AccountStateActionListener {

    /**
     * Takes the same View and position as ButtonClickedActionListener plus the isMock flag, so an
     * implementation of one is not accepted where the other is expected.
     */
    void buttonClicked(View view, int position, boolean isMock);

}
