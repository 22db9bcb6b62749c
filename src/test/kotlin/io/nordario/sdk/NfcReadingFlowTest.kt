package io.nordario.sdk

import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.widget.EditText
import android.widget.TextView
import io.nordario.app.component.nfc.NfcCardStandIn
import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.nfc.icchipreading.VerifyingParams
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo
import io.nordario.app.verification.R
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.tutorial.icchipreading.driverslicense.TutorialDriversLicenseReadingActivity
import io.nordario.app.verification.tutorial.icchipreading.individualcard.TutorialIndividualCardReadingActivity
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
class NfcReadingFlowTest : SdkFlowTest() {

    /**
     * present and remove are called on NfcCardStandIn itself, not on an instance, so the card
     * outlives a test unless it is taken away here.
     */
    @After
    fun noCard() = NfcCardStandIn.remove()

    private val licence = DriversLicenseIc(
        signature = DriversLicenseIc.Signature("c2ln", "cGFyYW1z", "aGFzaA=="),
        externalCharactersInName = null,
        externalCharactersInAliasName = null,
        externalCharactersInAddress = null,
        licenseEntriesRawData = "ZW50cmllcw==",
        photoRawData = "cGhvdG8=",
        registeredDomicileRawData = "ZG9taWNpbGU=",
        changedNames = null,
        changedNameKanas = null,
        changedAddresses = null,
    )

    @Test
    fun theDrivingLicenceChipIsReadWithItsTwoPinsAndSubmitted() {
        // A phone with NFC switched on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // Both the package manager's NFC feature and the default adapter's enabled flag are set
        // before startSdk, so they already hold when the SDK's first screen opens.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        // The plan's one document, the driving licence, needs no choice.
        startSdk("nordario_ic_chip_reading")
        // startSdk already launched the entry activity; this follow launches the screen it starts
        // next.
        assertTrue(follow() is TutorialDriversLicenseReadingActivity)

        // The tutorial leads to the two PINs, then to the reading screen; the card is held to the phone.
        clickId(R.id.startRecordingButton)
        waitFor("the PIN screen") { find<EditText>(R.id.pin1EditText) }.setText("1234")
        find<EditText>(R.id.pin2EditText)!!.setText("5678")
        assertOnScreen(R.id.descriptionPin1TextView, R.id.pin1EditText, R.id.descriptionPin2TextView, R.id.pin2EditText, R.id.helpButton, R.id.nextButton)
        // Lets the main looper handle the typed PINs before Next is looked for. clickId only
        // accepts a view that is shown and enabled.
        idle()
        clickId(R.id.nextButton)
        waitFor("the reading screen") { find<android.view.View>(R.id.cancelScanningButton) }
        // The pins 1234 and 5678 match what was typed on the PIN screen.
        NfcCardStandIn.present(NfcCardStandIn.Card(driversLicense = licence, driversLicensePin1 = "1234", driversLicensePin2 = "5678"))

        val done = follow()
        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertEquals("nordario_ic_chip_reading", process.type)
        assertTrue(process.completed)
        // The chip's licence entries and photo went up.
        val data = server.calls().single { it.path.endsWith("/nordario_ic_chip_reading/raw_data") }.body
        assertTrue(data, "ZW50cmllcw==" in data && "cGhvdG8=" in data)
    }

    @Test
    fun theMyNumberCardChipIsReadWithTheEnteredPinAndSubmitted() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        startSdk("nordario_individual_number_card_ic_chip_reading")
        assertTrue(follow() is TutorialIndividualCardReadingActivity)

        // The birthday stays at the picker's first date (year 1, 1 January: "010101"); the expiry
        // year and the security code are typed; the card opens only with these three together.
        clickId(R.id.startRecordingButton)
        // On this card's PIN screen only the expiry year and the security code are typed; the
        // birthday field is left as it is.
        val expiryYear = waitFor("the PIN screen") { find<EditText>(R.id.expiryYearEditText) }
        // A year the card cannot have is named in the header; a right one brings back its subtitle.
        expiryYear.setText("2015")
        idle()
        // The header is compared with the app's own string resource, so a change of wording does
        // not break the test.
        assertEquals(app.getString(R.string.nordario__nfcMNError_expirationYear), find<TextView>(R.id.topMessage)!!.text.toString())
        expiryYear.setText("2030")
        find<EditText>(R.id.securityCodeEditText)!!.setText("1234")
        idle()
        assertEquals(app.getString(R.string.nordario__nfcMNDocument_subTitle), find<TextView>(R.id.topMessage)!!.text.toString())
        clickId(R.id.nextButton)
        waitFor("the reading screen") { find<android.view.View>(R.id.cancelScanningButton) }
        val printInfo = ItrustEkycIndividualNumberCardPrintInfo("20300101", "cHJpbnQ=", VerifyingParams("c2ln", "cGFyYW1z", "aGFzaA=="))
        // The PIN is the three entries joined in order: birthday "010101" + expiry year "2030" +
        // security code "1234" gives "01010120301234".
        NfcCardStandIn.present(NfcCardStandIn.Card(individualNumberCardPrintInfo = printInfo, printInfoPin = "01010120301234"))

        val done = follow()
        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        assertTrue(server.lastSubmission().processes.single().completed)
        // This plan uploads to a path ending in /data, not /raw_data as the licence plan does.
        val data = server.calls().single { it.path.endsWith("/nordario_individual_number_card_ic_chip_reading/data") }.body
        assertTrue(data, "cHJpbnQ=" in data)
    }
}
