package io.nordario.sdk

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.camera.core.CameraFrameSource
import java.io.File
import io.nordario.app.domain.model.ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage
import io.nordario.app.domain.model.document.type.NotificationCardReaderData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.verification.R
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.shooting.fallback.mynumber.MyNumberCameraConfirmFallbackActivity
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberActivity
import io.nordario.app.verification.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyNumberFlowTest : SdkFlowTest() {

    @After
    fun noPicture() = CameraFrameSource.supplyFrame(null)

    @Test
    fun theMyNumberCardIsShotWithTheFallbackCameraAndSubmitted() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        // The identity document (here a My Number card: the app takes no driving licence or passport),
        // then the card's My Number side.
        startSdk(
            NordarioPlan("nordario_id_document_shooting", excludeIdDocumentTypes = listOf(NordarioIdDocumentType.DriversLicense, NordarioIdDocumentType.Passport)),
            NordarioPlan("nordario_individual_number_document_shooting"),
        )
        follow()
        clickText("マイナンバーカード")
        assertTrue(follow() is TutorialActivity)

        // The card's front and back: no automatic detection here, so the simple shooting is
        // offered after 30 seconds and each side is shot with it.
        clickId(R.id.startRecordingButton)
        previewAppears()
        acceptSimpleShooting()
        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)

        // Then the My Number side: the fallback screen shows the back already shot, its checks
        // (the number among them) are ticked and it is sent.
        val myNumber = shootWithFallbackCamera()
        assertTrue("opened ${myNumber.javaClass.name}", myNumber is MyNumberCameraConfirmFallbackActivity)
        waitFor("the My Number check") { find<View>(R.id.myNumberCheckbox)?.takeIf { it.isShown } }
        assertOnScreen(R.id.myNumberCheckbox, R.id.myNumberCheckboxLabel, R.id.confirm_button)
        tickAllCheckBoxes()
        clickId(R.id.confirm_button)
        val done = follow()

        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes[1]
        assertEquals("nordario_individual_number_document_shooting", process.type)
        assertTrue(process.completed)
        // The back already shot went up as the My Number side.
        assertEquals("uploads: ${process.uploads}", 1, process.uploads.count { it.name == "images[]" && it.size > 0 })
    }

    @Test
    fun theNotificationCardsFrontAndBackAreSentInThatOrder() {
        val card = NotificationCardReaderData()
        val useCase = Mockito.mock(ProcessManagementUseCase::class.java)
        card.putImage(File("front.jpg"))
        card.moveNext(useCase)
        card.putImage(File("back.jpg"))
        assertEquals(listOf(File("front.jpg"), File("back.jpg")), (card.choiceImage(useCase) as FrontBackShootingImage).images)
    }

    @Test
    fun theMyNumberSideIsShotWithTheFallbackCameraWhenTheCardIsNotDetected() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        startSdk("nordario_individual_number_document_shooting")
        follow()
        clickText("マイナンバーカード")
        assertTrue(follow() is TutorialActivity)

        // The My Number camera finds no card; after 30 seconds the simple shooting is offered.
        clickId(R.id.startRecordingButton)
        assertTrue(follow() is ShootingNormalCameraMyNumberActivity)
        previewAppears()
        acceptSimpleShooting()

        // Its tutorial, then the fallback camera: the back is shot, the number among the checks is ticked, it is sent.
        assertTrue(follow() is TutorialActivity)
        clickId(R.id.startRecordingButton)
        clickId(R.id.captureButton)
        waitFor("the My Number check") { find<View>(R.id.myNumberCheckbox)?.takeIf { it.isShown } }
        tickAllCheckBoxes()
        clickId(R.id.confirm_button)
        val done = follow()

        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertTrue(process.completed)
        assertEquals("""{"value":"individual_number_card"}""", server.calls().last { it.path.endsWith("/type") }.body)
        assertEquals("uploads: ${process.uploads}", 1, process.uploads.count { it.name == "images[]" && it.size > 0 })
    }

    @Test
    fun theProgressGoesAwayWhenStoppingTheShootingFails() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        CameraFrameSource.supplyFrame(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) })
        startSdk(NordarioPlan("nordario_id_document_shooting", excludeIdDocumentTypes = listOf(NordarioIdDocumentType.DriversLicense, NordarioIdDocumentType.Passport)))
        follow()
        clickText("マイナンバーカード")
        val tutorial = follow() as FragmentActivity
        clickId(R.id.startRecordingButton)
        previewAppears()

        // The camera's help: the user stops the shooting while the server cannot be reached.
        shadowOf(tutorial).clickMenuItem(R.id.shooting_help)
        idle()
        server.stop()
        clickId(R.id.stopShooting)

        // The stop fails: its error is shown and the progress is gone.
        val dialogs = tutorial.supportFragmentManager
        waitFor("the error") { dialogs.fragments.firstOrNull { it is DialogFragment && it.tag != "progress_dialog_fragment" } }
        idle()
        assertNull(dialogs.findFragmentByTag("progress_dialog_fragment"))
    }
}
