package io.nordario.app.component.nfc

import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard

/**
 * The IC card held to the phone - the device the NFC readers (AutoItrustEkycClient,
 * TisJpkiClientImpl) talk to in place of a real chip. Whoever runs the SDK (a test, or the app's
 * start) puts a card here: the data on its chip and the PINs that open it; present() then
 * brings it into the reader's field.
 *
 * A PIN that does not match counts down the card's tries (restCount) and fails the read with
 * AppError.NfcInvalidPINError (the driving licence's second PIN: NfcInvalidPIN2Error); with no
 * tries left the read fails with NfcIcLockedError. With no card (or no data of the kind the reader
 * asks for) the read fails with NfcCommunicationError, as when the card is pulled away.
 */
object NfcCardStandIn {
    /** A card: what its chip holds, and its PINs (null: any PIN opens it). */
    data class Card(
        val driversLicense: DriversLicenseIc? = null,
        val driversLicensePin1: String? = null,
        val driversLicensePin2: String? = null,
        val individualNumberCardPrintInfo: ItrustEkycIndividualNumberCardPrintInfo? = null,
        /** The card print info PIN (birth date + expiry year + security code). */
        val printInfoPin: String? = null,
        val myNumber: ItrustEkycMyNumber? = null,
        val myNumberPin: String? = null,
        val personalInformation: JpkiPersonalInformation? = null,
        /** The JPKI signature (the signer's certificate and the signature of the challenge). */
        val signature: SignatureBase64Pair? = null,
        val signerPin: String? = null,
        val residenceCard: ItrustEkycResidenceCard? = null,
        /** The residence card number that opens its chip. */
        val residenceCardNumber: String? = null,
        val restCount: Int = 3,
    )

    @Volatile
    var card: Card? = null
        private set

    private var triesLeft = 3
    private val readers = LinkedHashSet<() -> Unit>()

    /** Puts a card on the reader (replacing any other) and tells the listening readers. */
    fun present(card: Card) {
        synchronized(this) {
            this.card = card
            triesLeft = card.restCount
        }
        readersSnapshot().forEach { it() }
    }

    /** Takes the card away. */
    fun remove() {
        synchronized(this) { card = null }
    }

    private fun readersSnapshot(): List<() -> Unit> = synchronized(this) { readers.toList() }

    /** A reader starts listening; a card already held is reported at once. */
    internal fun listen(onCard: () -> Unit) {
        val held = synchronized(this) {
            readers.add(onCard)
            card != null
        }
        if (held) onCard()
    }

    internal fun stopListening(onCard: () -> Unit) {
        synchronized(this) { readers.remove(onCard) }
    }

    /** The card on the reader, or the read fails as when the card leaves the field. */
    internal fun heldCard(): Card = card ?: throw AppError.NfcCommunicationError()

    /** Checks a PIN against the card's; a wrong one costs a try. */
    internal fun checkPin(expected: String?, given: String?, second: Boolean = false) {
        synchronized(this) {
            if (triesLeft <= 0) throw AppError.NfcIcLockedError()
            if (expected == null || expected == given) return
            triesLeft -= 1
            if (triesLeft <= 0) throw AppError.NfcIcLockedError()
            if (second) throw AppError.NfcInvalidPIN2Error(triesLeft)
            throw AppError.NfcInvalidPINError(triesLeft)
        }
    }
}
