/*
 * Names nine kinds of trade event as plain constants without fields.
 */
package com.pridevia.server.trading.msg.tt;

public enum TradeEventType
{
    POSITION, LIMIT_ORDER, STOP_ORDER, PRICE_UPDATED, EXPIRATION, TP, SL, ERROR, MC
}
