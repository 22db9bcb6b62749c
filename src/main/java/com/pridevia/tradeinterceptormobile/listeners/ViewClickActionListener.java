/*
 * Click callback carrying the clicked view and an integer position.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

public interface ViewClickActionListener {

    void viewClicked(View view, int position);

}
