/*
 * Implements ItrustEkycClient by reading whatever card NfcCardStandIn holds. startDetection
 * registers onCard there; onCard runs at once if a card is held and again on each present(), and
 * each call emits on onConnectedNfcCard. Each transaction keeps the PINs the screens give it. Each
 * read takes the held card, or fails with NfcCommunicationError when none is held. It checks the
 * PIN through checkPin, whose shared try counter produces the PIN or lock errors. It then returns
 * the requested data, or throws NfcIdDocumentMismatchError when the card has none.
 */
package io.nordario.app.component.itrustjpki

import android.content.Context
import io.nordario.app.component.nfc.NfcCardStandIn
import io.nordario.app.component.nfc.OnNewIntentListenable
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.component.nfc.itrust.transactions.DriversLicenseCardReadingTransaction
import io.nordario.app.component.nfc.itrust.transactions.IndividualNumberCardReadingTransaction
import io.nordario.app.component.nfc.itrust.transactions.IndividualNumberCardReadingTransaction.PinKey
import io.nordario.app.component.nfc.itrust.transactions.ResidenceCardReadingTransaction
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The iTrust eKYC reader (loaded by name by the verification module). This build has no NFC chip
 * library: the reader reads the card held in NfcCardStandIn. While detection runs, a card put
 * there (or already there) is reported through onConnectedNfcCard, and the transactions read its
 * data, checking the PINs the screens entered against the card's.
 */
class AutoItrustEkycClient(private val listenable: OnNewIntentListenable) : ItrustEkycClient {
    /**
     * One buffer slot lets the plain callback's tryEmit succeed when a collector has not yet taken
     * the previous event; with no replay, an event emitted while nobody collects is lost.
     */
    private val connected = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val onConnectedNfcCard: SharedFlow<Unit> = connected

    /**
     * A single stored lambda is used so that stopListening removes the same object that listen
     * added; lambdas compare by identity, so a fresh one would not match in the set.
     */
    private val onCard: () -> Unit = { connected.tryEmit(Unit) }

    override fun startDetection() {
        // If a card is already held, onCard runs synchronously inside this call.
        NfcCardStandIn.listen(onCard)
    }

    override fun stopDetection() {
        NfcCardStandIn.stopListening(onCard)
    }

    override fun createDriversLicenseCardTransaction(): DriversLicenseCardReadingTransaction =
        object : DriversLicenseCardReadingTransaction {
            // Both are null until inputPin; a null PIN passes only when the card's PIN is also
            // null, and otherwise costs a try.
            private var pin1: String? = null
            private var pin2: String? = null

            override fun inputPin(pin1: String, pin2: String) {
                this.pin1 = pin1
                this.pin2 = pin2
            }

            override suspend fun readDriversLicenseCard(context: Context): DriversLicenseIc {
                val card = NfcCardStandIn.heldCard()
                // PIN 1 is checked first, so a wrong PIN 1 throws before PIN 2 is tried. second =
                // true reports a wrong PIN 2 as NfcInvalidPIN2Error. Both checks draw on one tries
                // counter.
                NfcCardStandIn.checkPin(card.driversLicensePin1, pin1)
                NfcCardStandIn.checkPin(card.driversLicensePin2, pin2, second = true)
                // The PIN checks come before this presence check, so a wrong PIN fails the read
                // even when the card carries no licence data.
                return card.driversLicense ?: throw AppError.NfcIdDocumentMismatchError()
            }
        }

    override fun createIndividualNumberCardTransaction(): IndividualNumberCardReadingTransaction =
        object : IndividualNumberCardReadingTransaction {
            // A PinKey that was never set reads as null and fails against a card that has a PIN
            // for it.
            private val pins = HashMap<PinKey, String>()

            override fun setPin(key: PinKey, pin: String) {
                pins[key] = pin
            }

            override suspend fun readCardPrintInfo(): ItrustEkycIndividualNumberCardPrintInfo {
                val card = NfcCardStandIn.heldCard()
                NfcCardStandIn.checkPin(card.printInfoPin, pins[PinKey.CARD_PRINT_INFO_PIN])
                return card.individualNumberCardPrintInfo ?: throw AppError.NfcIdDocumentMismatchError()
            }

            override suspend fun readMyNumber(): ItrustEkycMyNumber {
                val card = NfcCardStandIn.heldCard()
                NfcCardStandIn.checkPin(card.myNumberPin, pins[PinKey.MYNUMBER_PIN])
                return card.myNumber ?: throw AppError.NfcIdDocumentMismatchError()
            }

            override suspend fun signAndGetBasicPersonalInfo(input: Challenge): Pair<JpkiPersonalInformation, SignatureBase64Pair> {
                val card = NfcCardStandIn.heldCard()
                NfcCardStandIn.checkPin(card.signerPin, pins[PinKey.SIGNER_PIN])
                val info = card.personalInformation ?: throw AppError.NfcIdDocumentMismatchError()
                // The personal information and the signature must both be present; if either is
                // missing, the call fails even though the PIN has already passed.
                val signature = card.signature ?: throw AppError.NfcIdDocumentMismatchError()
                return info to signature
            }
        }

    override fun createResidenceCardTransaction(): ResidenceCardReadingTransaction =
        object : ResidenceCardReadingTransaction {
            private var pin: String? = null

            override fun setPin(pin: String) {
                this.pin = pin
            }

            override suspend fun readResidenceCard(context: Context): ItrustEkycResidenceCard {
                val card = NfcCardStandIn.heldCard()
                // The card's residence card number acts as its PIN, so the value given to setPin
                // is compared against it.
                NfcCardStandIn.checkPin(card.residenceCardNumber, pin)
                return card.residenceCard ?: throw AppError.NfcIdDocumentMismatchError()
            }
        }
}
