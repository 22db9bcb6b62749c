/*
 * Individual number card reading transaction with suspending reads of the card print info and the
 * number. It also offers a call that signs a Challenge and returns personal information together
 * with the signatures.
 */
package io.nordario.app.component.nfc.itrust.transactions

import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber

interface IndividualNumberCardReadingTransaction : ReadingTransaction {
    suspend fun readCardPrintInfo(): ItrustEkycIndividualNumberCardPrintInfo

    suspend fun readMyNumber(): ItrustEkycMyNumber

    /**
     * Stores a PIN under one of the four PinKey slots.
     */
    fun setPin(key: PinKey, pin: String)

    suspend fun signAndGetBasicPersonalInfo(input: Challenge): Pair<JpkiPersonalInformation, SignatureBase64Pair>

    enum class PinKey {
        CARD_PRINT_INFO_PIN,
        SIGNER_PIN,
        USERCERT_PIN,
        MYNUMBER_PIN,
    }
}
