/*
 * Tests how the SDK starts a verification. The first test starts with a plan, follows into the
 * next screen, and checks what the fake server recorded for the submission. The second starts with
 * a token the server refuses and checks which cancel event reaches the registered listener.
 */
package io.nordario.sdk

import android.app.Application
import io.nordario.app.verification.selectidentity.SelectIdentityActivity
import io.nordario.sdk.view.navigator.SDKProcessFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryFlowTest : SdkFlowTest() {

    @Test
    fun theEntryStartsASubmissionAndOpensTheDocumentChoice() {
        val entry = startSdk("nordario_id_document_shooting")
        assertTrue(entry is SDKProcessFlowActivity)

        val choice = follow()
        assertTrue("opened ${choice.javaClass.name}", choice is SelectIdentityActivity)

        // The submission the entry created holds the requested plan, and exactly one process of
        // the same type.
        val submission = server.lastSubmission()
        assertEquals(listOf("nordario_id_document_shooting"), submission.plans)
        assertEquals("nordario_id_document_shooting", submission.processes.single().type)
        // The configuration request is the first call the server sees, ahead of the submission.
        assertTrue(server.callLines().first().startsWith("GET /v1/configuration"))
    }

    @Test
    fun aTokenTheServerRefusesCancelsTheVerificationWithItsReason() {
        // The listener is registered before start, so the cancellation is recorded in events.
        NordarioVerificationSDK.init()
        NordarioVerificationSDK.registerListener(listener)
        NordarioVerificationSDK.start(app, NordarioVerificationParams(PUBLIC_ID, "expired-token", listOf(NordarioPlan("nordario_id_document_shooting"))))
        follow()

        // The failure reaches the app some time after the screen opens, so the test polls instead
        // of asserting at once.
        waitUntil("the app to hear of the failure") { events.isNotEmpty() }
        // The event is recorded as "canceled:" followed by the exception's simple class name.
        assertEquals(listOf("canceled:InvalidTokenException"), events)
    }
}
