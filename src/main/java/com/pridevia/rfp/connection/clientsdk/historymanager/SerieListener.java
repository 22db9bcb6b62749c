/*
 * Callback that receives the request id, the request and the full current item list of a serie.
 */
package com.pridevia.rfp.connection.clientsdk.historymanager;

import com.pridevia.charting.api.Item;
import com.pridevia.charting.api.Request;

import java.util.List;

/**
 * Receives serie updates.
 *
 */
public interface SerieListener {
    public void serieUpdate(String requestId, Request request, List<Item> newList);
}
