/*
 * Single-method callback handing a received CheckPaymentProvider object to implementers.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.CheckPaymentProvider;

public interface CheckPaymentProviderListener {
    void onReceive(CheckPaymentProvider checkPaymentProvider);
}
