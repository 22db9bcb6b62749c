/*
 * Declares start, submit and complete steps for reading an individual number card, with submit
 * taking the card's print info.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo

interface IndividualCardReadingUseCase {
    suspend fun start(processId: String)

    suspend fun submit(
        processId: String,
        printInfo: ItrustEkycIndividualNumberCardPrintInfo
    )

    suspend fun complete(processId: String)
}
