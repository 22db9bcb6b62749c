/*
 * Declares the trading data calls, each returning a Result. Market item lookups take a FeedInfo,
 * such as one obtained from getSupportedFeeds, to select the feed.
 */
package com.pridevia.data.data.dataSource

import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.rfp.connection.clientsdk.MarketItem

interface TradingDataSource {
    suspend fun getDefaultWatchLists(): Result<DefaultWatchlists>
    suspend fun getSupportedFeeds(): Result<List<FeedInfo>>
    suspend fun getMarketItems(feedInfo: FeedInfo): Result<List<MarketItem>>
    suspend fun getMarketItemByInstrument(feedInfo: FeedInfo, instrument: String): Result<MarketItem>
}
