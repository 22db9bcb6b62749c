/*
 * Runs the nordario_jpki plan through to a signed submission read from a card over NFC. It turns
 * NFC on, then walks the reading tutorial, the signing text and the signer PIN screens. It then
 * presents an NfcCardStandIn card built from the signature pair, the holder data and the same PIN.
 * Finally it checks the completion screen, the process state and the body of the data call.
 */
package io.nordario.sdk

import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.widget.EditText
import io.nordario.app.component.nfc.NfcCardStandIn
import io.nordario.app.domain.model.CertificateBase64
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.verification.R
import io.nordario.app.verification.allcomplete.AllCompleteForSDKActivity
import io.nordario.app.verification.tutorial.jpki.itrust.TutorialItrustJpkiReadingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JpkiFlowTest : SdkFlowTest() {

    /**
     * Runs after each test so that no card is left present for the next one.
     */
    @After
    fun noCard() = NfcCardStandIn.remove()

    /** The My Number card's signing certificate (self-signed, valid for a century) and its signature. */
    private val signature = SignatureBase64Pair(
        SignatureBase64("c2lnbmF0dXJl"),
        CertificateBase64("MIIBgjCCASmgAwIBAgIUM+Sz0NwFDwg7OE2HkIF4mEpXWBEwCgYIKoZIzj0EAwIwFjEUMBIGA1UEAwwLSlBLSSBzaWduZXIwIBcNMjYxMjE1MDYyMzAxWhgPMjEyNjExMjEwNjIzMDFaMBYxFDASBgNVBAMMC0pQS0kgc2lnbmVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAES4ZK7wGt83EBhlmYuN+CW1BYbwRm7xDZKvroktHibNOSMMDE2ihO1dMhhXDQqR5ePRuYc1LCUWc/KZmgz94f+aNTMFEwHQYDVR0OBBYEFFVDG28FhfWe/SqUepBY+vFcRvbFMB8GA1UdIwQYMBaAFFVDG28FhfWe/SqUepBY+vFcRvbFMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDRwAwRAIgSf3nZl4MFh1UsyRAbvzn+NS/WVd8/8MieT4bZrTgHMgCIA0ammr5irJYKSOUgxfATAdyNPRrEzQwI24tMZ9GvGU6"),
    )

    /**
     * The name here is one of the two strings the data call's body is searched for at the end; the
     * date of birth and gender are passed in raw form.
     */
    private val holder = JpkiPersonalInformation(
        address = "東京都千代田区1-1", addressSubPosition = "", dateOfBirthRaw = "19800101",
        genderRaw = "1", name = "山田太郎", nameSubPosition = "",
    )

    @Test
    fun theSigningTextIsSignedWithTheMyNumberCardAndSubmitted() {
        // The feature is declared before the default adapter is fetched and enabled, so the flow
        // finds NFC available and on.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        startSdk("nordario_jpki")
        // The plan opens its card-reading tutorial directly, with no document choice in between.
        assertTrue(follow() is TutorialItrustJpkiReadingActivity)

        // The tutorial fetches the text to sign and shows it; then the signer PIN; then the card is held to the phone.
        clickId(R.id.startRecordingButton)
        waitFor("the signing text") { viewWithText("私は本人確認のため") }
        clickId(R.id.nextButton)
        // waitFor returns the PIN field once it appears; the text typed must equal the signerPin
        // the card is given below.
        waitFor("the signer PIN") { find<EditText>(R.id.idCardNumberEditText) }.setText("ABC123")
        // Before the first try no count of tries left shows.
        assertOnScreen(R.id.descriptionTextView, R.id.idCardNumberEditText, R.id.nextButton)
        assertFalse(find<android.view.View>(R.id.availableRetryCount)!!.isShown)
        // Runs pending main-looper work so the typed PIN has been handled before next is pressed.
        idle()
        clickId(R.id.nextButton)
        // The card is presented only after next is pressed, so the reading screen is already
        // waiting for it.
        NfcCardStandIn.present(NfcCardStandIn.Card(personalInformation = holder, signature = signature, signerPin = "ABC123"))

        val done = follow()
        assertTrue("opened ${done.javaClass.name}", done is AllCompleteForSDKActivity)
        val process = server.lastSubmission().processes.single()
        assertEquals("nordario_jpki", process.type)
        // The steps go into the failure message so a run that stops partway shows how far it got.
        assertTrue("steps: ${process.steps}", process.completed)
        // The card's signature of the challenge went up with the holder's data.
        val data = server.calls().single { it.path.endsWith("/nordario_jpki/data") }.body
        // The whole body is the failure message; it must contain both the signature value and the
        // holder's name.
        assertTrue(data, "c2lnbmF0dXJl" in data && "山田太郎" in data)
    }
}
