/*
 * Lists the three order kinds a trade uses: market, limit and stop.
 */
package com.pridevia.data.domain.model

enum class TradeType {
    MARKET,
    LIMIT,
    STOP
}
