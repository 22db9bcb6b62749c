/*
 * Callback pairing AggregatedBook delivery with a separate BookError path, so implementers must
 * handle both outcomes.
 */
package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.rfp.connection.clientsdk.AggregatedBook;
import com.pridevia.rfp.connection.clientsdk.BookError;

/**
 * Handles incoming aggregated book data
 */
public interface BookListener {

    void onAggregatedBook(AggregatedBook aggregatedBook);

    void onError(BookError error);
}
