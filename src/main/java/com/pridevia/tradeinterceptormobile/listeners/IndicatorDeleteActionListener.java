/*
 * Callback that receives a clicked View and an int position.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

public interface IndicatorDeleteActionListener
{
    public void buttonClicked(View v, int position);
}
