package io.nordario.app.verification.oauth

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import io.nordario.app.library.common.timber.Timber
import java.lang.ref.WeakReference

/**
 * Forwards the Custom Tab being shown to the host fragment and its view model.
 * Holds a [WeakReference] so the fragment can still be collected.
 */
internal class BrowserNavigationCallback(
    fragment: OAuthBrowserMainFragment
) : CustomTabsCallback() {
    private val fragmentRef = WeakReference(fragment)

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        val eventName = NavigationEventNames.navigationStateName(navigationEvent)
        val hostFragment = fragmentRef.get()
        Timber.d("CustomTabsCallback.onNavigationEvent($eventName) isResumed=${hostFragment?.isResumed}")

        // Every event is logged, including when the fragment is gone. Only TAB_SHOWN acts.
        if (navigationEvent != CustomTabsCallback.TAB_SHOWN) return

        // If the fragment has been collected, nothing runs. Otherwise the view model is marked
        // dismissed so onDismissedBrowser will fetch the result.
        fragmentRef.get()?.run {
            markPendingLaunch()
            viewModel.markDismissed()
        }
    }
}
