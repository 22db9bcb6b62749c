package io.nordario.app.component.tisjpki

import android.content.Context
import io.nordario.app.component.nfc.NfcCardStandIn
import io.nordario.app.component.nfc.TisJpkiClient
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.SignatureBase64Pair

/**
 * The TIS JPKI signer (loaded by name by the verification module). This build has no NFC chip
 * library: it signs with the card held in NfcCardStandIn - the card's certificate and signature
 *.
 */
class TisJpkiClientImpl : TisJpkiClient {
    override suspend fun start(context: Context, challenge: Challenge): SignatureBase64Pair {
        val card = NfcCardStandIn.heldCard()
        return card.signature ?: throw AppError.NfcIdDocumentMismatchError()
    }
}
