package io.nordario.sdk

import android.app.Application
import io.nordario.app.verification.tutorial.TutorialActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        clickText("運転免許証")

        val tutorial = follow()
        assertTrue("opened ${tutorial.javaClass.name}", tutorial is TutorialActivity)
    }
}
