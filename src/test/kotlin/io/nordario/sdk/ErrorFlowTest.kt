package io.nordario.sdk

import android.app.Application
import io.nordario.app.verification.R
import io.nordario.app.verification.common.error.CommonErrorActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorFlowTest : SdkFlowTest() {

    @Test
    fun aPlanTheSdkCannotRunShowsTheErrorScreenAndCancelsWithItsReason() {
        // A plan whose selfie is taken by a liveness service this SDK does not carry.
        server.definePlan(
            "identity",
            JSONObject().put("type", "iproov_selfie_shooting").put("requirements", JSONArray().put("face")).put("spec", JSONObject()),
        )
        startSdk("identity")
        val error = follow()
        assertTrue("opened ${error.javaClass.name}", error is CommonErrorActivity)

        // Its close button ends the verification; the app hears why.
        assertOnScreen(R.id.errorTitle, R.id.errorDescription, R.id.closeButton)
        clickId(R.id.closeButton)
        assertEquals(listOf("canceled:InvalidPlanIdException"), events)
        assertTrue(error.isFinishing)
    }
}
