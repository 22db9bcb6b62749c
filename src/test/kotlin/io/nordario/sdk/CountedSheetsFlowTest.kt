package io.nordario.sdk

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.camera.core.CameraFrameSource
import androidx.recyclerview.widget.RecyclerView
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
class CountedSheetsFlowTest : SdkFlowTest() {

    @After
    fun noPicture() = CameraFrameSource.supplyFrame(null)

    @Test
    fun twoSheetsOfASupplementalDocumentAreShotWithTheFallbackCameraAndSubmitted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) })
        // A supplemental document (the server's plan asks for a residence certificate) goes
        // straight to its tutorial, whose start button asks how many sheets to shoot.
        startSdk("nordario_supplemental_document_shooting")
        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)

        // The documents the plan accepts are listed; the user picks 2 sheets.
        val documents = waitFor("the sub-document list") { find<RecyclerView>(R.id.recyclerView)?.takeIf { it.isShown } }
        waitUntil("the sub-documents listed") { documents.childCount > 0 }
        assertOnScreen(R.id.descriptionInstructionsLabel, R.id.countDownButton, R.id.numberOfSheets, R.id.countUpButton, R.id.nextButton)
        clickId(R.id.countUpButton)
        assertEquals("2", find<TextView>(R.id.numberOfSheets)!!.text.toString())
        clickId(R.id.nextButton)

        // Each sheet is shot on the same camera screen (its button comes back once the shot is
        // saved; clicks closer than 100 ms are dropped); after the last one the confirmation lists both.
        clickId(R.id.captureButton)
        advance(200)
        clickId(R.id.captureButton)
        waitFor("the confirmation") { find<View>(R.id.confirm_button)?.takeIf { it.isShown } }
        val shots = find<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the shots listed") { shots.childCount > 0 }
        tickAllCheckBoxes()
        clickId(R.id.confirm_button)

        val done = follow()
        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertTrue(process.completed)
        assertEquals("uploads: ${process.uploads}", 2, process.uploads.count { it.name == "images[]" && it.size > 0 })
    }
}
