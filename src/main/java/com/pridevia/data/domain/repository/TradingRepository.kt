/*
 * Declares suspending fetches of market items and default watchlists, each wrapped in a Result so
 * callers handle failure explicitly.
 */
package com.pridevia.data.domain.repository

import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists
import com.pridevia.rfp.connection.clientsdk.MarketItem

interface TradingRepository {

    suspend fun getMarketItems(): Result<List<MarketItem>>

    suspend fun getDefaultWatchLists(): Result<DefaultWatchlists>
}
