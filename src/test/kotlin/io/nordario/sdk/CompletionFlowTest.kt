package io.nordario.sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.CameraFrameSource
import com.pridevia.tradeinterceptormobile.StartApp
import io.nordario.app.verification.R
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompletionFlowTest : SdkFlowTest() {

    @After
    fun noPicture() = CameraFrameSource.supplyFrame(null)

    @Test
    fun theCompletionScreenListsWhatWasSubmittedAndItsFinishTellsTheApp() {
        server.addVerification(PUBLIC_ID, "Trade Interceptor", "顔写真")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) })
        startSdk("nordario_selfie_shooting")
        follow()
        clickId(R.id.startRecordingButton)
        val done = shootWithFallbackCamera()
        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)

        // The screen tells the app the documents went up, and lists what the verification required.
        waitFor("the submitted requirement") { viewWithText("顔写真") }
        assertNotNull(viewWithText(app.getString(R.string.nordario__submitted_subTitle_complete)))
        StartApp.assertOnScreen(viewWithText("顔写真"), find<android.view.View>(R.id.nextButton))
        assertTrue(server.lastSubmission().completed)
        assertEquals(listOf("submitted"), events)

        // Its finish button closes the SDK with its result and tells the app.
        clickId(R.id.nextButton)
        assertEquals(listOf("submitted", "completed"), events)
        assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)
        assertTrue(done.isFinishing)
    }

    @Test
    fun aVerificationStartedAfterTheAppLeftAnEarlierOneStillDeletesItsPicturesAtTheEnd() {
        // The app's screen registered its listener for an earlier verification, then went away.
        NordarioVerificationSDK.init()
        NordarioVerificationSDK.registerListener(listener)
        NordarioVerificationSDK.unregisterListener()

        server.addVerification(PUBLIC_ID, "Trade Interceptor", "顔写真")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) })
        startSdk("nordario_selfie_shooting")
        follow()
        clickId(R.id.startRecordingButton)
        shootWithFallbackCamera()
        // A picture the normal camera stored on the device (the simple camera keeps none there).
        val pictures = File(app.filesDir, "shooting").apply { mkdirs() }
        File(pictures, "front.jpeg").writeBytes(byteArrayOf(1, 2, 3))

        // Its finish tells the app, and the pictures taken are deleted from the device.
        clickId(R.id.nextButton)
        assertEquals(listOf("submitted", "completed"), events)
        waitUntil("the pictures to be deleted", 10_000) { !pictures.exists() }
    }
}
