package io.nordario.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import com.pridevia.tradeinterceptormobile.StartApp
import io.nordario.app.infrastructure.di.VERIFICATION_API_PROPERTY
import io.nordario.app.verification.application.VerificationProvider
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import servers.verification.VerificationServer

/**
 * Runs the SDK as the app does (NordarioVerificationSDK.init / registerListener / start) against
 * the verification API's replacement on this machine, and follows its screens one activity at a
 * time: each screen the SDK opens is started here with the intent the SDK gave it.
 */
abstract class SdkFlowTest {
    protected val server = VerificationServer()
    protected val app: Application get() = ApplicationProvider.getApplicationContext()
    protected val events = mutableListOf<String>()
    protected val failures = mutableListOf<Throwable>()
    private val controllers = mutableListOf<ActivityController<*>>()
    private val stopped = mutableSetOf<ActivityController<*>>()

    protected val listener = object : NordarioVerificationSDK.Listener {
        override fun onDocumentSubmitted() {
            events += "submitted"
        }

        override fun onCanceled(e: NordarioVerificationException) {
            events += "canceled:" + e.javaClass.simpleName
            failures += e
        }

        override fun onCompleted() {
            events += "completed"
        }
    }

    @Before
    fun startServer() {
        // What the system does when the app starts: the SDK's content provider hands it the
        // application context.
        Robolectric.setupContentProvider(VerificationProvider::class.java, "com.pridevia.tradeinterceptormobile.nordario.verificationprovider")
        // ML Kit's provider too, once per process (its context is static).
        if (runCatching { com.google.mlkit.common.sdkinternal.MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider::class.java, "com.pridevia.tradeinterceptormobile.mlkitinitprovider")
        }
        System.setProperty(VERIFICATION_API_PROPERTY, server.start(0))
        server.addVerification(PUBLIC_ID, "Trade Interceptor")
    }

    @After
    fun stopServer() {
        controllers.asReversed().forEach {
            runCatching { if (it in stopped) it.destroy() else it.pause().stop().destroy() }
        }
        runCatching { NordarioVerificationSDK.unregisterListener() }
        server.stop()
        System.clearProperty(VERIFICATION_API_PROPERTY)
    }

    /** Starts the SDK for the plans given, as the app does, and returns the entry activity it opens. */
    protected fun startSdk(vararg plans: String): Activity = startSdk(*plans.map { NordarioPlan(it) }.toTypedArray())

    protected fun startSdk(vararg plans: NordarioPlan): Activity {
        NordarioVerificationSDK.init()
        NordarioVerificationSDK.registerListener(listener)
        NordarioVerificationSDK.start(app, NordarioVerificationParams(PUBLIC_ID, server.token(), plans.toList()))
        return follow()
    }

    /** Waits for the next activity the SDK starts and starts it (created, started, resumed, visible). */
    protected fun follow(): Activity {
        val intent = waitFor("the next screen") { shadowOf(app).nextStartedActivity }
        return launch(intent)
    }

    protected fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // As the system does: the screen below is paused, the new one comes up, then the one
        // below is stopped (its camera closes, its observers rest).
        val below = controllers.lastOrNull()?.takeIf { it !in stopped }
        below?.let { runCatching { it.pause() } }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        below?.let { runCatching { it.stop() }; stopped += it }
        idle()
        return controller.get()
    }

    /** The user leaves the current screen for another app and comes back to it. */
    protected fun comeBack() {
        controllers.last().pause().resume()
        idle()
    }

    /** The activity last started here. */
    protected val current: Activity get() = controllers.last().get() as Activity

    /** Every view under root (root first). */
    protected fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The roots of the current activity's window and of the dialog shown over it, if any. */
    protected fun roots(): List<View> = listOfNotNull(
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView,
        current.window.decorView,
    )

    /** A shown view whose text is (or contains) text, in the top dialog first. */
    protected fun viewWithText(text: String): View? = roots().asSequence()
        .flatMap { views(it) }
        .firstOrNull { it is TextView && it.isShown && it.text?.toString()?.contains(text) == true }

    /** Clicks the view showing text (or the nearest clickable view around it). */
    protected fun clickText(text: String) {
        var v: View? = waitFor("\"$text\" on ${current.javaClass.simpleName}") { viewWithText(text) }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        requireNotNull(v) { "nothing clickable around \"$text\"" }.performClick()
        idle()
    }

    /** Clicks the shown view with the id. */
    protected fun clickId(id: Int) {
        val v = waitFor("view ${app.resources.getResourceEntryName(id)} on ${current.javaClass.simpleName}") {
            roots().asSequence().flatMap { views(it) }.firstOrNull { it.id == id && it.isShown && it.isEnabled }
        }
        v.performClick()
        idle()
    }

    /** A view with the id, shown or not. */
    protected fun <T : View> find(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return roots().asSequence().flatMap { views(it) }.firstOrNull { it.id == id } as T?
    }

    /**
     * Fails unless the views with these ids are shown whole on the phone's screen and each text
     * among them (labels, buttons; not an input field) has a text.
     */
    protected fun assertOnScreen(vararg ids: Int) {
        val shown = ids.map { id -> requireNotNull(find<View>(id)) { "no ${app.resources.getResourceEntryName(id)} on ${current.javaClass.simpleName}" } }
        StartApp.assertOnScreen(*shown.toTypedArray())
        shown.filter { it is TextView && it !is android.widget.EditText && it !is android.widget.CompoundButton }
            .forEach { assertTrue("${app.resources.getResourceEntryName(it.id)} has no text", (it as TextView).text.isNotBlank()) }
    }

    /** Ticks every shown, unticked check box (the confirmation screens' check lists). */
    protected fun tickAllCheckBoxes() {
        roots().asSequence().flatMap { views(it) }
            .filterIsInstance<android.widget.CheckBox>()
            .filter { it.isShown && !it.isChecked }
            .toList()
            .forEach { it.performClick() }
        idle()
    }

    /** The preview surface of the screen's camera comes up (the display's part of opening a camera). */
    protected fun previewAppears() {
        val texture = waitFor("a camera preview") {
            roots().asSequence().flatMap { views(it) }.filterIsInstance<android.view.TextureView>().firstOrNull { it.isShown }
        }
        texture.surfaceTextureListener?.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(0), 1080, 1920)
        idle()
    }

    /**
     * The simple (fallback) shooting: each page is shot with the camera's capture button and
     * confirmed (every check ticked) until the SDK opens its next screen, which is returned.
     */
    protected fun shootWithFallbackCamera(maxPages: Int = 6): Activity {
        repeat(maxPages) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) return launch(next)
            waitFor("the camera of page ${it + 1}") { find<View>(io.nordario.app.verification.R.id.captureButton)?.takeIf { b -> b.isShown } }
            assertOnScreen(io.nordario.app.verification.R.id.frameLayout, io.nordario.app.verification.R.id.captureButton)
            clickId(io.nordario.app.verification.R.id.captureButton)
            waitFor("the confirmation of page ${it + 1}") {
                find<View>(io.nordario.app.verification.R.id.confirm_button)?.takeIf { b -> b.isShown }
            }
            assertOnScreen(io.nordario.app.verification.R.id.previewImageView, io.nordario.app.verification.R.id.allCheckboxLabel, io.nordario.app.verification.R.id.confirm_button)
            tickAllCheckBoxes()
            clickId(io.nordario.app.verification.R.id.confirm_button)
            waitUntil("the page to be taken") {
                shadowOf(app).peekNextStartedActivity() != null ||
                    find<View>(io.nordario.app.verification.R.id.captureButton)?.isShown == true
            }
        }
        return follow()
    }

    /**
     * The camera detects nothing: time passes (its 30 seconds count from the first frame, which comes
     * from the camera's thread) until the simple shooting is offered, and the user accepts it.
     */
    protected fun acceptSimpleShooting() {
        val yes = app.getString(io.nordario.app.verification.R.string.nordario__common_popupButton_yes)
        // Waited for by its question: another dialog over the camera (the OpenCV manager's) has a "Yes" too.
        waitFor("the simple shooting to be offered") { advance(1_000); viewWithText("簡易な撮影に切り替えますか") }
        clickText(yes)
    }

    /** Lets time pass on the main looper (timers, delays). */
    protected fun advance(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
    }

    /** Runs the main looper until nothing is due. */
    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper (and lets the SDK's background work and the server answer) until value gives non-null. */
    protected fun <T> waitFor(what: String, timeoutMs: Long = 60_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) {
                assertNotNull("timed out waiting for $what; the SDK called: ${server.callLines()}; events: $events; ${failures.joinToString { it.stackTraceToString() }}", null)
            }
            Thread.sleep(20)
        }
    }

    protected fun waitUntil(what: String, timeoutMs: Long = 60_000, condition: () -> Boolean) {
        waitFor(what, timeoutMs) { if (condition()) true else null }
    }

    companion object {
        const val PUBLIC_ID = "ti-live-account"
    }
}
