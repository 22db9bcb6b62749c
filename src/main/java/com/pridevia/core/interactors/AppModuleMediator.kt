/*
 * Declares app-level lookups and actions: default watchlists, market items by code, feed or
 * instrument, supported feeds, a suspending TFBO authentication wrapped in Result, settings
 * storage, the logged-in email and a default theme key reset.
 */
package com.pridevia.core.interactors

import com.pridevia.data.domain.utils.TfboAuthResponse
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.rfp.connection.clientsdk.MarketItem

interface AppModuleMediator {
    fun getDefaultWatchLists(): DefaultWatchlists
    fun getMarketItem(code: String): MarketItem?
    fun getMarketItemByInstrument(feedInfo: FeedInfo, instrument: String): MarketItem
    suspend fun performTFBOAuth(): Result<TfboAuthResponse>
    fun storeSettings()
    fun getLoggedUserEmail(): String?
    fun getSupportedFeeds(): List<FeedInfo>
    fun getMarketItems(feedInfo: FeedInfo): MutableList<MarketItem>
    fun resetDefaultThemeKey()

}
