/*
 * Declares four order kinds as plain enum constants with no added behavior.
 */
package com.pridevia.server.trading.msg.fc;

public enum OrderType {
    LIMIT,
    PEGGED,
    MARKET_ON_CLOSE,
    MARKET;
}
