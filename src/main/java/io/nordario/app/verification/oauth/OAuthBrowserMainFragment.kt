/*
 * Drives an OAuth login in a Custom Tab. When the view is created, it checks the shared
 * OAuthViewModel for shooting data and a current process id, starts onLoadMainPage and observes
 * url and completion events. A url event binds the Custom Tabs service of the provider picked by
 * TwaProviderPicker. Once connected, a session carrying the navigation callback opens the url and
 * sets pendingLaunch. The next onResume then calls onDismissedBrowser, while the callback's
 * onDismissed calls onClosedBrowser. A completion event opens the result screen, and the bound
 * connection is unbound in onDestroy.
 */
package io.nordario.app.verification.oauth

import android.content.ComponentName
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.androidbrowserhelper.trusted.TwaProviderPicker
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.EmptyLayoutBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class OAuthBrowserMainFragment : Fragment(), KoinComponent {
    /**
     * Same instance as OAuthBrowserActivity's viewModel, which is where shootingData is assigned.
     */
    internal val viewModel by activityViewModel<OAuthViewModel>()
    private val navigator by inject<Navigator> {
        parametersOf(this)
    }
    /**
     * Kept so onDestroy can unbind it; it is cleared when the service disconnects.
     */
    private var customTabsConnection: OAuthCustomTabsConnection? = null
    /**
     * Used by every coroutine launched in this fragment, so a failure while loading, on return
     * from the browser or on closing it always ends the same way.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
        // The error is shown; closing it moves on to the result screen as a failed login.
        navigator.showError(throwable) { navigator.showOAuthBrowserResult(false) }
    }

    // ブラウザを起動済みかどうかのフラグ
    private var pendingLaunch = false

    /** The browser tab is showing: coming back to this screen fetches the login result. */
    fun markPendingLaunch() {
        pendingLaunch = true
    }

    /**
     * Points KoinComponent lookups such as the navigator injection at KoinHolder's Koin instance.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.nordario__fragment_oauth_browser_main, container, false)
        // missingId tracks the view being checked, so the exception names the first one absent: if
        // progress exists but text does not, the message names R.id.text.
        var missingId = R.id.progress
        if (ViewBindings.findChildViewById<ProgressBar>(view, missingId) != null) {
            missingId = R.id.text
            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                val binding = EmptyLayoutBinding(view as ConstraintLayout)
                return binding.root
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Unbinds only a connection still held. After onServiceDisconnected, or with no activity
     * attached, nothing is unbound.
     */
    override fun onDestroy() {
        customTabsConnection?.let {
            activity?.unbindService(it)
        }
        super.onDestroy()
    }

    override fun onPause() {
        Timber.d("onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)

        // ブラウザから戻ってきた場合
        if (pendingLaunch) {
            pendingLaunch = false
            lifecycleScope.launch(exceptionHandler) {
                viewModel.onDismissedBrowser()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK()

        // props のチェック
        if (viewModel.shootingData == null
            || viewModel.processManagement.currentProcess()?.id == null
        ) {
            navigator.showDeadEndError()
            return
        }

        // 処理開始
        lifecycleScope.launch(exceptionHandler) {
            viewModel.onLoadMainPage()
        }

        // The completion value is passed as-is to the result screen; the error path passes false.
        viewModel.completion.observe(viewLifecycleOwner, Observer {
            it.contentIfNotHandled?.let {
                navigator.showOAuthBrowserResult(it)
            }
        })

        viewModel.url.observe(viewLifecycleOwner, Observer {
            it.contentIfNotHandled?.let {
                connectToUrl(
                    it,
                    object : BrowserNavigationCallback(this@OAuthBrowserMainFragment) {
                        override fun onDismissed() {
                            // ここでブラウザから離脱した事を通知
                            lifecycleScope.launch(exceptionHandler) {
                                viewModel.onClosedBrowser()
                            }
                        }
                    }
                )
            }
        })
    }

    private fun connectToUrl(url: String, notification: BrowserNavigationCallback) {
        // Nothing happens when the fragment has no activity or no provider is found, so that url
        // event opens no browser. Binding is asynchronous, and the tab opens only in
        // onCustomTabsServiceConnected.
        activity?.let { activity ->
            TwaProviderPicker.pickProvider(activity.packageManager).provider?.let {
                Timber.d("connectToURL: package=$it")
                // Each call replaces the stored connection with a new one for this url.
                customTabsConnection =
                    OAuthCustomTabsConnection(
                        url, notification
                    )
                CustomTabsClient.bindCustomTabsService(
                    activity,
                    it,
                    customTabsConnection as OAuthCustomTabsConnection
                )
            }
        }
    }

    /**
     * An inner class so it can set the fragment's customTabsConnection and pendingLaunch and read
     * its activity.
     */
    inner class OAuthCustomTabsConnection(
        private val url: String,
        private val notification: BrowserNavigationCallback
    ) :
        CustomTabsServiceConnection() {
        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("onServiceDisconnected(${name})")
            customTabsConnection = null
        }

        override fun onCustomTabsServiceConnected(
            name: ComponentName,
            client: CustomTabsClient
        ) {
            Timber.d("onCustomTabsServiceConnected($name, $client)")
            // If no session can be created, this returns without opening the tab, and
            // pendingLaunch keeps its value.
            val session = client.newSession(notification) ?: return
            val customTabsIntent = CustomTabsIntent
                .Builder(session)
                .setShowTitle(true)
                .build()
            val context = activity ?: return
            // Set before launchUrl, so that when the user comes back, onResume sees the flag and
            // fetches the login result.
            pendingLaunch = true
            customTabsIntent.launchUrl(context, Uri.parse(url))
        }
    }

    companion object {
        const val INITIAL_STATE = 0x0

        /** Forgets the fragment's connection once its service has disconnected, so onDestroy unbinds nothing. */
        fun clearConnection(fragment: OAuthBrowserMainFragment) {
            fragment.customTabsConnection = null
        }
    }
}
