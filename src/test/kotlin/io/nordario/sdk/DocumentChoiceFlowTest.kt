package io.nordario.sdk

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.tradeinterceptormobile.StartApp
import io.nordario.app.verification.R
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
class DocumentChoiceFlowTest : SdkFlowTest() {

    @Test
    fun choosingADocumentOpensItsShootingTutorial() {
        startSdk("nordario_id_document_shooting")
        follow()
        // The choice lists the documents of the plan's process.
        waitFor("the document list") { viewWithText("パスポート") }
        // Every document of the plan shows whole on the screen, under the header.
        val list = find<RecyclerView>(R.id.recyclerView)!!
        assertEquals(list.adapter!!.itemCount, list.childCount)
        StartApp.assertOnScreen(find<View>(R.id.messageHeaderView), *(0 until list.childCount).map(list::getChildAt).toTypedArray())
        clickText("運転免許証")

        val tutorial = follow()
        assertTrue("opened ${tutorial.javaClass.name}", tutorial is TutorialActivity)
    }

    @Test
    fun theTutorialGuidesTheCardsShootingAndItsStartSendsTheChosenDocument() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startSdk("nordario_id_document_shooting")
        follow()
        clickText("運転免許証")
        follow()
        // The guide for shooting a card's front and back with the detecting camera; nothing is sent yet.
        assertEquals(app.getString(R.string.nordario__nomemoCardTutorial_contentTitle_frontBack), find<TextView>(R.id.descriptionText)!!.text.toString())
        assertEquals(app.getString(R.string.nordario__commonTutorial_attention_whiteBack), find<TextView>(R.id.remarkText)!!.text.toString())
        assertTrue(server.lastSubmission().processes[0].steps.isEmpty())
        assertOnScreen(R.id.descriptionText, R.id.warningText, R.id.ngLeftText, R.id.startRecordingButton)

        // Its start begins the process at the server with the chosen document and opens the card camera.
        clickId(R.id.startRecordingButton)
        waitFor("the front/back camera") { find<View>(R.id.flipLayout) }
        assertEquals("""{"value":"drivers_license"}""", server.calls().single { it.path.endsWith("/nordario_id_document_shooting/type") }.body)

        // Its help sheet names each of its choices.
        clickText("Shooting help")
        assertOnScreen(R.id.returnToTutorial, R.id.changeToFallbackMode, R.id.stopShooting)
    }
}
