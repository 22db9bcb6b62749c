/*
 * Single-method callback handing a received TfboAuth object to implementers.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.TfboAuth;

/**
 * Handles received TfboAuth message
 */
public interface TfboAuthListener {
    void onReceive(TfboAuth tfboAuth);
}
