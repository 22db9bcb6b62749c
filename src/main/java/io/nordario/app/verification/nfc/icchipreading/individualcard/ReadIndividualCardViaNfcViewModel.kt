/*
 * Reads the print-info area of an individual number card over NFC and records the result against
 * the current process. readCard opens a card transaction on the given reader client, sets the PIN
 * held in pin, reads the print info and passes it to submit. submit then runs the reading use
 * case's start, submit and complete steps for the current process id. Errors become messages, and
 * a locked chip gets its own title and description.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.app.Application
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.component.nfc.itrust.transactions.IndividualNumberCardReadingTransaction
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycIndividualNumberCardPrintInfo
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.IndividualCardReadingUseCase
import io.nordario.app.verification.R
import io.nordario.app.verification.nfc.NfcReadingErrorMapper
import io.nordario.app.verification.nfc.NfcReadingErrorMessage
import io.nordario.app.verification.nfc.ReadingNfcViewModel

class ReadIndividualCardViaNfcViewModel(
    app: Application,
    private val individualCardReadingUseCase: IndividualCardReadingUseCase,
    private val processManagementUseCase: ProcessManagementUseCase,
) :
    ReadingNfcViewModel(app) {

    override val popupDescriptionRes = R.string.nordario__nfcMNScan_androidPopupDescription

    /**
     * Set this before readCard runs, because it is sent to the transaction as the card print info
     * PIN.
     */
    var pin: String = ""

    override suspend fun readCard(client: ItrustEkycClient) {
        val transaction = checkNotNull(client.createIndividualNumberCardTransaction()) {
            "this reader cannot read My Number cards"
        }
        transaction.setPin(IndividualNumberCardReadingTransaction.PinKey.CARD_PRINT_INFO_PIN, pin)
        val result = transaction.readCardPrintInfo()
        submit(result)
    }

    private suspend fun submit(struct: ItrustEkycIndividualNumberCardPrintInfo) {
        // With no current process this throws, so nothing is started or submitted.
        val processId = processManagementUseCase.currentProcess()?.id
            ?: throw IllegalStateException("プロセスIDを取得することができませんでした。")
        individualCardReadingUseCase.start(processId)
        individualCardReadingUseCase.submit(processId, struct)
        individualCardReadingUseCase.complete(processId)
        // Records the document type from shootingData only after all three use-case calls have
        // returned.
        processManagementUseCase.selectedIdDocumentType = shootingData.idDocumentType
    }

    override fun toReadingErrorMessage(e: AppError.NfcError, idDocumentType: IdDocumentType): NfcReadingErrorMessage {
        return when (e) {
            is AppError.NfcIcLockedError -> NfcReadingErrorMessage(
                title = R.string.nordario__nfcMNDocumentLocked_contentTitle,
                description = R.string.nordario__nfcMNDocumentLocked_contentDescription,
                appError = e
            )
            else -> NfcReadingErrorMapper.toErrorMessage(e, idDocumentType)
        }
    }

}
