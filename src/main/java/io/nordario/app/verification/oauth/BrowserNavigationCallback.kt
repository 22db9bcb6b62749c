package io.nordario.app.verification.oauth

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import io.nordario.app.library.common.timber.Timber
import java.lang.ref.WeakReference

/**
 * Forwards the Custom Tab being shown to the host fragment and its view model.
 * Holds a [WeakReference] so the fragment can still be collected.
 */
internal open class BrowserNavigationCallback(
    fragment: OAuthBrowserMainFragment
) : CustomTabsCallback() {
    private val fragmentRef = WeakReference(fragment)

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        val eventName = navigationStateName(navigationEvent)
        val hostFragment = fragmentRef.get()
        Timber.d("CustomTabsCallback.onNavigationEvent($eventName) isResumed=${hostFragment?.isResumed}")

        // Every event is logged, including when the fragment is gone. TAB_HIDDEN reports the
        // browser closed (onDismissed); otherwise only TAB_SHOWN acts.
        if (navigationEvent == CustomTabsCallback.TAB_HIDDEN) {
            onDismissed()
            return
        }
        if (navigationEvent != CustomTabsCallback.TAB_SHOWN) return

        // If the fragment has been collected, nothing runs. Otherwise the view model is marked
        // dismissed so onDismissedBrowser will fetch the result.
        fragmentRef.get()?.run {
            markPendingLaunch()
            viewModel.markDismissed()
        }
    }

    /** The browser tab was closed (TAB_HIDDEN). */
    open fun onDismissed() {}

    companion object {
        /** Readable name of a Custom Tabs navigation event code; codes outside 1 to 6 give "Unknown(n)". */
        fun navigationStateName(state: Int): String = when (state) {
            CustomTabsCallback.NAVIGATION_STARTED -> "NAVIGATION_STARTED"
            CustomTabsCallback.NAVIGATION_FINISHED -> "NAVIGATION_FINISHED"
            CustomTabsCallback.NAVIGATION_FAILED -> "NAVIGATION_FAILED"
            CustomTabsCallback.NAVIGATION_ABORTED -> "NAVIGATION_ABORTED"
            CustomTabsCallback.TAB_SHOWN -> "TAB_SHOWN"
            CustomTabsCallback.TAB_HIDDEN -> "TAB_HIDDEN"
            else -> "Unknown($state)"
        }
    }
}
