/*
 * Exposes trading data to the domain layer through TradingDataSource, and default watch lists pass
 * straight through. Market items come from a chain: the supported feeds are fetched, items are
 * requested for the first feed only, and that list is filtered against the default account. The
 * account is read from the global ServerTradingPlugin instance at call time.
 */
package com.pridevia.data.data.repositoryImpl

import com.pridevia.data.data.dataSource.TradingDataSource
import com.pridevia.data.domain.repository.TradingRepository
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import javax.inject.Inject

const val WATCH_LIST_NAME = "Popular Markets"

class TradingRepositoryImpl @Inject constructor(
    private val tradingDataSource: TradingDataSource
): TradingRepository {

    override suspend fun getDefaultWatchLists(): Result<DefaultWatchlists> {
        return tradingDataSource.getDefaultWatchLists()
    }

    override suspend fun getMarketItems(): Result<List<MarketItem>> {

        // mapCatching runs only when the feed call succeeds and turns any exception thrown inside
        // into a failed Result. An empty feed list gives an empty successful list without
        // requesting any items.
        return tradingDataSource.getSupportedFeeds().mapCatching { feedsInfo: List<FeedInfo> ->

            if (feedsInfo.isEmpty()) return@mapCatching listOf()

            // If the item call fails, getOrNull returns null and !! throws. mapCatching catches
            // that throw, so getMarketItems returns a failure instead of crashing.
            val marketItems = tradingDataSource.getMarketItems(feedsInfo.first()).getOrNull()!!



                return@mapCatching filterMarketItems(marketItems, ServerTradingPlugin.Instance.defaultAccount)

            
        }


    }

    // Items of market type 4 are kept only for accounts of that market type, other items only for other accounts
    private fun filterMarketItems(marketItems: List<MarketItem>, account: AccountImpl): List<MarketItem> {

       return if(account == null) {
            marketItems.filter {
                it.accountType != 4
            }
        } else {
            marketItems.filter {
                val isSameITypeAsAccount = account.accountMarketType == 4

                val isMarketItemSame = it.accountType == 4

                // For example, an account of market type 2 with an item of type 4 gives false ==
                // true, so the item is dropped. An item of type 1 gives false == false and is
                // kept.
                return@filter isSameITypeAsAccount == isMarketItemSame
            }
        }

    }
}
