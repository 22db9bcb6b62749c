/*
 * Subscribes listeners to history series, returning a request id per subscription, and exposes
 * each serie's items and readiness by request.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.Request;

import java.util.List;

/**
 * Serie subscription manager
 */
public interface SerieManager {
    String subscribeHistory(HistoryRequest request, SerieListener listener);
    void unsubscribeHistory(HistoryRequest request, SerieListener listener);
    List<? extends Item> getItems(Request request);
    boolean isDataReady(Request request);
}
