/*
 * Opens the OAuth URL in a Custom Tab once the browser's Custom Tabs service binds, with a session
 * built around the given navigation callback. The fragment is held weakly, so a connect or
 * disconnect that arrives after the fragment is gone does nothing. On disconnect, the fragment is
 * handed to OAuthBrowserMainFragment.clearConnection.
 */
package io.nordario.app.verification.oauth

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import io.nordario.app.library.common.timber.Timber
import java.lang.ref.WeakReference

internal class OAuthCustomTabsConnection(
    fragment: OAuthBrowserMainFragment,
    val tabUrl: String,
    val callback: BrowserNavigationCallback?,
) : CustomTabsServiceConnection() {

    /**
     * Weak so that this connection, which can stay bound after the fragment is gone, does not keep
     * the fragment in memory.
     */
    private val fragmentRef = WeakReference(fragment)

    // 接続できたらセッション付きのカスタムタブでURLを開く
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        Timber.d("onCustomTabsServiceConnected: name=${name}")
        val fragment = fragmentRef.get() ?: return
        // A missing or finishing activity ends the call without opening the tab.
        val activity = fragment.activity?.takeIf { !it.isFinishing } ?: return
        // If the service cannot create a session, newSession returns null and the URL is not
        // opened.
        val session = client.newSession(callback) ?: return
        CustomTabsIntent.Builder()
            .setSession(session)
            .build()
            .launchUrl(activity, Uri.parse(tabUrl))
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Timber.d("serviceDisconnected: $name")
        fragmentRef.get()?.let { fragment -> OAuthBrowserMainFragment.clearConnection(fragment) }
    }
}
