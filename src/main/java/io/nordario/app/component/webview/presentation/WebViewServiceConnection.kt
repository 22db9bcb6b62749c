/*
 * Handles custom-tabs service callbacks for WebViewActivity. Once connected, it opens a session
 * with the navigation callback and launches the activity's URL in a custom tab. On disconnect, it
 * clears the activity's reference to itself.
 */
package io.nordario.app.component.webview.presentation

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import io.nordario.app.component.webview.presentation.WebViewActivity.Companion.url
import io.nordario.app.library.common.extension.toUri
import io.nordario.app.library.common.timber.Timber

internal class WebViewServiceConnection(
    private val providerPackage: String,
    private val activity: WebViewActivity,
    private val callback: WebViewNavigationCallback,
) : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(
        name: ComponentName,
        client: CustomTabsClient,
    ) {
        Timber.d("onCustomTabsServiceConnected: $name (package:$providerPackage)")
        // Skips launching if the activity is already finishing, for example when it closed before
        // the service bound.
        if (activity.isFinishing) return
        // If newSession returns null, the chain stops and no tab is launched.
        client.newSession(callback)
            ?.let { CustomTabsIntent.Builder().setSession(it).build() }
            ?.launchUrl(activity, activity.url.toUri())
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Timber.d("serviceDisconnected: $name")
        activity.serviceConnection = null
    }
}
