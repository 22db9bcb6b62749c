/*
 * Checks that quitting partway through the document shooting plan deletes the submission on the
 * server and opens the stop screen. It also checks that the stop screen's button reports a
 * Canceled exception to the app's listener and finishes that screen.
 */
package io.nordario.sdk

import android.app.Application
import io.nordario.app.verification.R
import io.nordario.app.verification.stop.StopVerificationActivity
import io.nordario.app.verification.tutorial.TutorialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopFlowTest : SdkFlowTest() {

    @Test
    fun closingTheVerificationDropsTheSubmissionAndTellsTheApp() {
        startSdk("nordario_id_document_shooting")
        follow()
        clickText("運転免許証")
        val tutorial = follow()
        assertTrue(tutorial is TutorialActivity)

        // The close item, then the quit confirmation: the submission is dropped and the stop screen opens.
        shadowOf(tutorial).clickMenuItem(R.id.close)
        idle()
        // clickText searches a showing dialog before the activity, so the confirmation's quit
        // button is found.
        clickText(app.getString(R.string.nordario__quit_popupButton))
        val stop = follow()
        assertTrue("opened ${stop.javaClass.name}", stop is StopVerificationActivity)
        assertTrue(server.lastSubmission().deleted)

        // Its button closes the verification; the app hears that the user cancelled.
        assertOnScreen(R.id.errorTitle, R.id.errorDescription, R.id.restart)
        clickId(R.id.restart)
        // The listener records each callback in events; exactly one cancel, with nothing submitted
        // or completed, is expected.
        assertEquals(listOf("canceled:Canceled"), events)
        assertTrue(stop.isFinishing)
    }
}
