package io.nordario.sdk

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import io.nordario.app.verification.R
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.oauth.OAuthBrowserActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OAuthFlowTest : SdkFlowTest() {

    /** The phone's browser: it opens pages for the SDK in a Custom Tab (a session is all it gives). */
    private class Browser : CustomTabsService() {
        /**
         * Only a session is granted: warmup, newSession and mayLaunchUrl return true. Visuals,
         * messaging, relationship and file requests are refused or return nothing.
         */
        override fun warmup(flags: Long) = true
        override fun newSession(sessionToken: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: Uri?, extras: Bundle?, otherLikelyBundles: MutableList<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = false
        override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: Uri) = false
        override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = RESULT_FAILURE_DISALLOWED
        override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = false
        override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = false
    }

    /**
     * Registers an activity for http ACTION_VIEW links and a service for the Custom Tabs
     * connection action. Both use one package name, since the Custom Tabs service is looked up in
     * packages that handle web links.
     */
    private fun installBrowser() {
        val activity = ComponentName("org.example.browser", "org.example.browser.Main")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(activity)
        pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            // Only the http scheme is registered, so only http links resolve to this browser.
            addDataScheme("http")
        })
        val service = ComponentName("org.example.browser", "org.example.browser.Tabs")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        // Robolectric hands this binder to any bindService call for that component, so the SDK
        // connects with no service actually started.
        shadowOf(app).setComponentNameAndServiceForBindService(service, Browser().onBind(null))
    }

    @Test
    fun theBankLoginInTheBrowserCompletesTheVerification() {
        installBrowser()
        startSdk("nordario_federation")
        val login = follow()
        assertTrue("opened ${login.javaClass.name}", login is OAuthBrowserActivity)

        // The SDK opens the bank's login page in the browser; the user logs in there and comes back.
        val page = waitFor("the browser") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        // The link must be the server's login page for the submission's single process.
        assertEquals(server.loginPage(server.lastSubmission().processes.single().id), page.dataString)
        // A 200 from the login page is required before coming back.
        val http = URL(page.dataString).openConnection() as HttpURLConnection
        assertEquals(200, http.responseCode)
        http.disconnect()
        // Pauses and resumes the current activity, as when the user returns from the browser.
        comeBack()

        // The result screen tells the login succeeded; its button goes on to the completion.
        waitFor("the result's title") { find<android.widget.TextView>(R.id.title)?.text?.takeIf { it.isNotEmpty() } }
        assertEquals(app.getString(R.string.nordario__bankComplete_contentTitle), find<android.widget.TextView>(R.id.title)!!.text.toString())
        assertEquals(app.getString(R.string.nordario__bankComplete_contentDescription), find<android.widget.TextView>(R.id.description)!!.text.toString())
        assertOnScreen(R.id.mainIcon, R.id.title, R.id.description, R.id.button)
        clickId(R.id.button)
        val done = follow()
        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertEquals("succeeded", process.federationResult)
        assertTrue(server.lastSubmission().completed)
    }
}
