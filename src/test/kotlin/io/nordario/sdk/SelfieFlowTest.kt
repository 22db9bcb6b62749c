/*
 * Runs the selfie plan alone and after a driving licence. Camera frames come from
 * CameraFrameSource, and the platform face detector is replaced by ShadowPlatformFaceDetector.
 * Alone, the selfie goes through the simple camera. After the licence, the selfie camera takes the
 * picture once the shadow reports a face. Both tests read the selfie process from the server's
 * last submission.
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
@Config(application = Application::class, shadows = [ShadowPlatformFaceDetector::class])
class SelfieFlowTest : SdkFlowTest() {

    @After
    fun noPicture() = CameraFrameSource.supplyFrame(null)

    @Test
    fun aSelfieOnItsOwnIsTakenWithTheSimpleCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) })
        // With no document chosen before it, the selfie is taken with the simple camera.
        startSdk("nordario_selfie_shooting")
        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)
        val done = shootWithFallbackCamera()

        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertEquals("nordario_selfie_shooting", process.type)
        assertTrue(process.completed)
        assertTrue("uploads: ${process.uploads}", process.uploads.isNotEmpty())
    }

    @Test
    fun afterTheDocumentTheSelfieIsTakenWhenTheFaceIsInTheFrame() {
        // RECORD_AUDIO is granted as well for this run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) })
        // present is a static field of the shadow, set here so that every frame yields a face.
        ShadowPlatformFaceDetector.present = true
        startSdk("nordario_id_document_shooting", "nordario_selfie_shooting")
        follow()
        clickText("運転免許証")
        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)
        previewAppears()
        // The licence's camera is left to fall back to simple shooting; its pages are shot below.
        acceptSimpleShooting()
        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)

        // The licence done, the selfie's tutorial comes, then its camera: the face is found in
        // the middle of the frame, so the selfie is taken and sent.
        assertTrue(shootWithFallbackCamera() is TutorialActivity)
        clickId(R.id.startRecordingButton)
        // The selfie camera is reported its preview surface. The looper is then advanced in steps
        // until the SDK starts the next activity.
        previewAppears()
        // The camera hands a frame every 100 ms.
        val done = waitFor("the completion screen") { advance(100); shadowOf(app).nextStartedActivity }.let { launch(it) }

        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        // last, not single: the submission holds the licence process before the selfie one.
        val selfie = server.lastSubmission().processes.last()
        assertEquals("nordario_selfie_shooting", selfie.type)
        assertTrue(selfie.completed)
        // The selfie must include an upload named image.
        assertTrue("uploads: ${selfie.uploads}", selfie.uploads.any { it.name == "image" })
    }
}
