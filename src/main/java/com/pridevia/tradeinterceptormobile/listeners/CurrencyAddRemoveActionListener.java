/*
 * Callback that receives a clicked View together with the MarketItem it concerns.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import android.view.View;

import com.pridevia.rfp.connection.clientsdk.MarketItem;

public interface CurrencyAddRemoveActionListener
{
	public void buttonClicked(View v, MarketItem item);
}
