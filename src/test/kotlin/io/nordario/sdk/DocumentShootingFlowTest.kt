package io.nordario.sdk

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.CameraFrameSource
import io.nordario.app.verification.R
import io.nordario.app.verification.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentShootingFlowTest : SdkFlowTest() {

    @After
    fun noPicture() = CameraFrameSource.supplyFrame(null)

    /** What the camera sees: a card-sized light rectangle on a dark table. */
    private fun cardPicture(): Bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.DKGRAY)
    }

    @Test
    fun theFrontAndBackOfADrivingLicenceAreShotAndSubmitted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(cardPicture())
        startSdk("nordario_id_document_shooting")
        follow()
        clickText("運転免許証")
        val tutorial = follow()
        assertTrue(tutorial is TutorialActivity)

        // The tutorial's start button starts the shooting process and opens the camera.
        clickId(R.id.startRecordingButton)
        waitFor("the front/back camera") { find<android.view.View>(R.id.flipLayout) }
        waitUntil("the shooting process started") { server.lastSubmission().processes[0].steps.isNotEmpty() }

        // The preview surface comes up: the camera opens on the stand-in picture.
        previewAppears()
        // No automatic detection here: after 30 seconds the simple (fallback) shooting is offered.
        acceptSimpleShooting()

        // The simple shooting: its tutorial, then the camera for each side, each shot confirmed.
        val fallback = follow()
        assertTrue(fallback is TutorialActivity)
        clickId(R.id.startRecordingButton)
        val done = shootWithFallbackCamera()

        // Both sides went up and the process is complete; the SDK shows its completion screen.
        assertTrue("opened ${done.javaClass.name}", done is io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertTrue(process.completed)
        assertTrue("uploads: ${process.uploads}", process.uploads.size >= 2)
    }
}
