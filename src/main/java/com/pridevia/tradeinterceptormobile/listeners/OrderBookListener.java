package com.pridevia.tradeinterceptormobile.listeners;

import com.pridevia.server.trading.msg.fc.OrderBook;

/**
 * Notify on incoming asynchronous order book events
 */
public interface OrderBookListener {

    void onOrderBook(OrderBook orderBook);

}
