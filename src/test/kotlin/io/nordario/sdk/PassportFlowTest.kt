/*
 * Drives the document shooting plan with a passport. Camera permission is granted and a gray
 * 720×1280 frame is supplied through CameraFrameSource. The passport camera is left to time out
 * into simple shooting, and the fallback camera then shoots pages until the completion screen. The
 * test checks that the submission's one process is complete with uploads and that passport was
 * sent as the type.
 */
package io.nordario.sdk

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.CameraFrameSource
import io.nordario.app.verification.R
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassportFlowTest : SdkFlowTest() {

    /**
     * The frame is held statically in CameraFrameSource, so it is cleared for the next test.
     */
    @After
    fun noPicture() = CameraFrameSource.supplyFrame(null)

    @Test
    fun thePassportIsShotAndSubmitted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        startSdk("nordario_id_document_shooting")
        // Launches the document choice screen, where the passport item is clicked.
        follow()
        clickText("パスポート")
        assertTrue(follow() is TutorialActivity)

        // The passport camera reads the machine readable zone; with no OCR engine on this machine
        // the simple shooting is offered after 30 seconds.
        clickId(R.id.startRecordingButton)
        previewAppears()
        assertOnScreen(R.id.frameLayoutCheckAnimationContainer, R.id.guideMessageText)
        // Advances the looper a second per poll until the simple shooting question shows, then
        // presses yes.
        acceptSimpleShooting()

        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)
        val done = shootWithFallbackCamera()

        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertTrue(process.completed)
        assertTrue("uploads: ${process.uploads}", process.uploads.isNotEmpty())
        // last takes the final /type call in case the type was sent more than once.
        assertEquals("""{"value":"passport"}""", server.calls().last { it.path.endsWith("/type") }.body)
    }
}
