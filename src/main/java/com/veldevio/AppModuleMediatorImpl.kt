/*
 * Bridges the core module's AppModuleMediator interface to the app's singletons: DataRepository
 * for settings, feeds and market items, MainHost to start TFBO auth, ApplicationHost for the login
 * email and GraphViewThemesManager for chart themes. Most methods delegate in one call, while
 * performTFBOAuth turns a listener callback into a suspending call and the extension at the end
 * maps the SDK's TfboAuth to the core TfboAuthResponse.
 */
package com.veldevio

import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.data.domain.utils.TfboAuthResponse
import com.pridevia.rfp.connection.clientsdk.DefaultWatchlists
import com.pridevia.rfp.connection.clientsdk.FeedInfo
import com.pridevia.rfp.connection.clientsdk.MarketItem
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.chart.themes.GraphViewThemesManager
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener
import com.pridevia.util.ApplicationHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AppModuleMediatorImpl : AppModuleMediator {

    /**
     * Holds only the listener from the latest performTFBOAuth call, since each call overwrites it.
     */
    private var tfboAuthListener: TfboAuthListener? = null

    /**
     * Suspends on the IO dispatcher until DataRepository delivers a TfboAuth to the listener, then
     * returns it mapped; the shown code only resumes with success, and only once a reply arrives.
     */
    override suspend fun performTFBOAuth(): Result<TfboAuthResponse> =
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->

                // create a new auth listener; a previous one still waiting stays registered and
                // gets the reply too, as each listener removes itself once it has received
                tfboAuthListener = object : TfboAuthListener {
                    override fun onReceive(tfboAuth: TfboAuth) {
                        // suspendCoroutine allows a single resume, so a second onReceive on this
                        // listener before it is removed would throw IllegalStateException.
                        continuation.resume(Result.success(tfboAuth.toTfboAuthResponse()))
                        DataRepository.Instance.removeTfboAuthListener(this)
                    }
                }

                // Registered before the request so that a reply delivered while requestTfboAuth
                // runs still reaches the listener.
                DataRepository.Instance.addTfboAuthListener(tfboAuthListener)
                MainHost.getInstance().requestTfboAuth()
            }
        }

    override fun getLoggedUserEmail(): String? = ApplicationHost.LoginInfo.getEmail()

    override fun storeSettings() {
        DataRepository.storeSettings()
    }

    override fun resetDefaultThemeKey() {
        GraphViewThemesManager.getInstance().resetDefaultThemeKey()
    }

    override fun getDefaultWatchLists(): DefaultWatchlists =
        DataRepository.getDefaultWatchlists()

    override fun getSupportedFeeds(): List<FeedInfo> =
        DataRepository.getFeeds()

    override fun getMarketItems(feedInfo: FeedInfo): MutableList<MarketItem> =
        DataRepository.getMarketItemsList(feedInfo)

    /**
     * Searches the first feed from getFeeds by code; if getFeeds returns an empty list, [0] throws
     * IndexOutOfBoundsException.
     */
    override fun getMarketItem(code: String): MarketItem? =
        DataRepository.getMarketItem(DataRepository.getFeeds()[0].feedID, code)

    override fun getMarketItemByInstrument(feedInfo: FeedInfo, instrument: String): MarketItem =
        DataRepository.getMarketItem(feedInfo, instrument)
}

/**
 * Copies the six fields by position, so their order must match the TfboAuthResponse constructor's
 * parameters.
 */
fun TfboAuth.toTfboAuthResponse(): TfboAuthResponse =
    TfboAuthResponse(isSuccess, failureMessage, sessionId, token, created, expires)
