/*
 * Reads a residence card over NFC for the current process and submits the chip data. readCard runs
 * a fixed chain: get the process ID and back image, open a residence card transaction, set the
 * card ID as the PIN, read the card, check the signature fields and the document type, then submit
 * and complete. Missing local data raises IllegalStateException through checkNotNull, and a failed
 * read or check raises an AppError, so nothing is submitted in those cases.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import android.app.Application
import androidx.annotation.StringRes

import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.ResidenceCardIcChipReadingUseCase
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import io.nordario.app.verification.nfc.ReadingNfcViewModel

/**
 * 在留カード読み取り画面のViewModel。
 *
 * @param residenceCardIcChipReadingUseCase 在留カードIC読み取り処理のUseCase
 */
class ReadResidenceCardViaNfcViewModel(
    app: Application,
    private val processManagementUseCase: ProcessManagementUseCase,
    private val residenceCardIcChipReadingUseCase: ResidenceCardIcChipReadingUseCase,
) : ReadingNfcViewModel(app) {

    /**
     * Overrides the base popup description with the residence card text.
     */
    @StringRes
    override val popupDescriptionRes: Int =
        R.string.nordario__nfcRCScan_androidPopupDescription

    override suspend fun readCard(client: ItrustEkycClient) {
        // The process ID and the back image are both fetched before the card is touched, so
        // missing local data fails before any NFC traffic.
        val processId = checkNotNull(processManagementUseCase.currentProcess()?.id) { "プロセスIDを取得することができませんでした。" }
        val backImage = checkNotNull(
            (shootingData as ResidenceCardIcChipReadingShootingData)
                .getShootingImage(processManagementUseCase)?.backImage,
        ) { "撮影画像を取得することができませんでした。" }
        Timber.d("readNfc: start")
        // A null transaction means this client cannot read residence cards, and reading stops
        // here.
        val transaction = checkNotNull(client.createResidenceCardTransaction()) {
            "this reader cannot read residence cards"
        }

        // PINの設定
        Timber.d("readNfc: setPin")

        // shootingData must be the residence card type, or the cast throws ClassCastException; its
        // stored card ID is used as the PIN.
        checkNotNull((shootingData as ResidenceCardIcChipReadingShootingData).residenceCardId) {
            "Missing residenceCardId"
        }.let {
            transaction.setPin(it)
        }

        // カードの読み取り
        val residenceCard = transaction.readResidenceCard(getApplication<Application>().applicationContext)
            ?: throw AppError.NfcCommunicationError(AppErrorDetail("readResidenceCard()=null"))
        Timber.d("readNfc: result residenceCard=$residenceCard")

        // 取得データのチェック
        val signature = residenceCard.signatureVerifyingParams.signature
        val verifyingParams = residenceCard.signatureVerifyingParams.verifyingParams
        val hash = residenceCard.signatureVerifyingParams.hash
        // All three signature values must be non-empty; one null or empty value rejects the read.
        if (signature.isNullOrEmpty() || verifyingParams.isNullOrEmpty() || hash.isNullOrEmpty()) {
            throw AppError.NfcInvalidSignatureError()
        }

        // 投入されたカードが適切かチェック
        if (residenceCard.cardType.toIdDocumentType() != processManagementUseCase.selectedIdDocumentType) {
            // The type read from the card must equal the document type selected earlier in the
            // process.
            throw AppError.NfcIdDocumentMismatchError()
        }

        // ICチップデータの投入
        residenceCardIcChipReadingUseCase.submit(processId, backImage, residenceCard)
        // complete below runs only once submit has returned without throwing, so a failed submit
        // leaves the process incomplete.
        Timber.d("readNfc:submit done.")

        // ICチップ読み取り処理の完了
        residenceCardIcChipReadingUseCase.complete(processId)
        Timber.d("readNfc:complete done.")
    }
}
