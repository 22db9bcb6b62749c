/*
 * Actions offered for a trade: details, chart, modify, full or partial close, and bulk closes.
 */
package com.veldevio.views.interfaces;

public interface TradeContextMenuInterface {
    void showTradeDetails();
    void showTradeChart();
    void modifyTrade();
    void closeTrade();
    void doPartialTradeClose();
    void closeAll();
    void closeAllBuy();
}
