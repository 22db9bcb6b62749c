/*
 * Opens the URL passed in the intent in a Trusted Web Activity or custom-tab provider. onCreate
 * picks a provider and binds a WebViewServiceConnection, which opens the page once it connects.
 * onDestroy unbinds it, and each close event from the view model finishes the activity.
 */
package io.nordario.app.component.webview.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import com.google.androidbrowserhelper.trusted.TwaProviderPicker
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URI

class WebViewActivity : AppCompatActivity() {
    val viewModel by viewModel<WebViewViewModel>()

    internal var serviceConnection: WebViewServiceConnection? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.closeEvent.observe(this) { onCloseRequested(it) }

        // If no provider is found, onCreate returns without binding, so serviceConnection stays
        // null and nothing is launched.
        val provider = TwaProviderPicker.pickProvider(packageManager).provider ?: return
        val callback = WebViewNavigationCallback(this)
        serviceConnection = WebViewServiceConnection(
            providerPackage = provider,
            activity = this,
            callback = callback
        ).also { CustomTabsClient.bindCustomTabsService(this, provider, it) }
    }

    override fun onDestroy() {
        // Unbinds only while a connection is still held; the connection clears this field itself
        // on disconnect.
        serviceConnection?.let(::unbindService)
        super.onDestroy()
    }

    private fun onCloseRequested(unit:Unit) {
        finish()
    }

    companion object {
        val WebViewActivity.url: URI
            get() = intent.extras?.get("url") as URI
    }
}
