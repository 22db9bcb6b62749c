/*
 * Turns calls on AppModuleMediator into Result values, so callers check for failure instead of
 * catching exceptions. Each method forwards its arguments, wraps the returned value in success and
 * wraps any Throwable thrown by the call in failure. Nothing is kept between calls.
 */
package com.pridevia.framework

import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.data.data.dataSource.TradingDataSource
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.rfp.connection.clientsdk.MarketItem
import javax.inject.Inject

internal class TradingDataSourceImpl @Inject constructor(
    private val appModuleMediator: AppModuleMediator
) : TradingDataSource {

    override suspend fun getDefaultWatchLists(): Result<DefaultWatchlists> {
        return try {
            Result.success(appModuleMediator.getDefaultWatchLists())
        } catch (t: Throwable) {
            // The caught Throwable is kept as the failure's cause, so callers can inspect it with
            // exceptionOrNull.
            Result.failure(t)
        }
    }

    override suspend fun getSupportedFeeds(): Result<List<FeedInfo>> {
        return try {
            Result.success(appModuleMediator.getSupportedFeeds())
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * feedInfo is passed through as given.
     */
    override suspend fun getMarketItems(feedInfo: FeedInfo): Result<List<MarketItem>> {
        return try {
            Result.success(appModuleMediator.getMarketItems(feedInfo))
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    /**
     * The instrument string is passed through unchanged; if the mediator throws for it, the caller
     * gets a failure.
     */
    override suspend fun getMarketItemByInstrument(feedInfo: FeedInfo, instrument: String): Result<MarketItem> {
        return try {
            Result.success(appModuleMediator.getMarketItemByInstrument(feedInfo, instrument))
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
