/*
 * Runs one of two NFC reads on an individual number card through the iTrust eKYC client, picked by
 * the state of the current ItrustJpkiShootingData. One read gets the My Number using the My Number
 * PIN. The other fetches a challenge for the current process, has the card sign it with the signer
 * PIN, and reads basic personal information. Each read stores its result in a holder field. Once
 * the next state no longer calls for signing, readCard checks those stored values and submits them
 * together through SubmitNordarioJpkiUseCase.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.app.Application
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.domain.usecase.ProcessManagementUseCase
import io.nordario.app.domain.usecase.nfc.SubmitNordarioJpkiUseCase
import io.nordario.app.component.nfc.itrust.transactions.IndividualNumberCardReadingTransaction
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import io.nordario.app.verification.nfc.ReadingNfcViewModel

class ItrustJpkiReadViaNfcViewModel(
    app: Application,
    private val submitUseCase: SubmitNordarioJpkiUseCase,
    private val processManagementUseCase: ProcessManagementUseCase,
) : ReadingNfcViewModel(app) {

    /**
     * Gives the base class the string resource id for the NFC popup description.
     */
    override val popupDescriptionRes: Int
        get() = R.string.nordario__nfcMNScan_androidPopupDescription

    /**
     * Lives as long as the view model, so values stored by one readCard call are still present
     * when a later call submits them.
     */
    private val resultHolder = ItrustJpkiSignerDataHolder()

    // 現在の状態で必要な PIN が入力済みかを確認する
    fun validateShootingData() {
        val data = shootingData as ItrustJpkiShootingData
        // A missing PIN fails through checkNotNull with an IllegalStateException naming the state.
        // FINISHED needs no PIN and passes.
        when (data.state) {
            ItrustJpkiShootingData.State.READ_MY_NUMBER -> {
                checkNotNull((shootingData as ItrustJpkiShootingData).myNumberPin) {
                    "${(shootingData as ItrustJpkiShootingData).state}: Missing shootingData.myNumberPin"
                }
            }
            ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO -> {
                checkNotNull((shootingData as ItrustJpkiShootingData).signerPin) {
                    "${(shootingData as ItrustJpkiShootingData).state}: Missing shootingData.signerPin"
                }
            }
            else -> {
                // ok
            }
        }
    }

    /**
     * First performs the read for the current state, then decides from the following state whether
     * to submit the collected results.
     */
    override suspend fun readCard(ekycClient: ItrustEkycClient) {
        val shootingData = shootingData as ItrustJpkiShootingData
        Timber.d("runTransactionByState: ${shootingData.state}")
        when (shootingData.state) {
            ItrustJpkiShootingData.State.READ_MY_NUMBER -> {
                readNfcMyNumber(ekycClient)
            }
            ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO -> {
                readNfcSignAndGetBasicPersonalInfo(ekycClient)
            }
            ItrustJpkiShootingData.State.FINISHED -> {
            }
        }

        // 次の状態に応じて、エラー・何もしない・結果の送信のいずれかを行う
        when (shootingData.nextShootingData()?.state) {
            // If the next state is READ_MY_NUMBER, the call fails with an IllegalStateException
            // that has no message.
            ItrustJpkiShootingData.State.READ_MY_NUMBER -> {
                throw IllegalStateException()
            }
            // The signing read is still to come, so nothing is submitted yet.
            ItrustJpkiShootingData.State.SIGN_AND_GET_BASIC_INFO -> {
            }
            else -> {
                // Any other next state, including null, submits. The signature and personal
                // information are required and raise AppError.IllegalState if they were never
                // stored.
                val signature = resultHolder.signature ?: throw AppError.IllegalState(
                    AppErrorDetail("signatureBase64Pair がセットされていません。"),
                )
                // 署名した証明書の簡易チェック
                signature.certificate.checkValidity()
                val personalInformation =
                    resultHolder.personalInformation ?: throw AppError.IllegalState(
                        AppErrorDetail("jpkiPersonalInformation がセットされていません。"),
                    )
                // Unlike the signature and personal information, this value is passed on without a
                // presence check.
                val myNumber = resultHolder.myNumber
                // The process id is looked up again here and is not taken from the signing read.
                val processId =
                    processManagementUseCase.currentProcess()?.id ?: throw IllegalStateException(
                        "プロセスIDを取得することができませんでした。",
                    )
                submitUseCase.completion(processId, signature, personalInformation, myNumber)
            }
        }

        Timber.d("runTransactionByState: ${shootingData.state} completed.")
    }

    suspend fun readNfcMyNumber(ekycClient: ItrustEkycClient) {
        Timber.d("readNfc: individualNumberCard")
        // A client that cannot create the transaction returns null, and this becomes an
        // IllegalStateException with the given message.
        val tx = checkNotNull(ekycClient.createIndividualNumberCardTransaction()) { "this reader cannot read My Number cards" }
        val shootingData = shootingData as ItrustJpkiShootingData
        // The PIN is supplied before readMyNumber. A null myNumberPin throws AppError.IllegalState
        // with no detail.
        tx.setPin(
            IndividualNumberCardReadingTransaction.PinKey.MYNUMBER_PIN,
            shootingData.myNumberPin ?: throw AppError.IllegalState(),
        )
        Timber.d("readNfc: inputPin ok")
        val myNumber = tx.readMyNumber()
        Timber.d("readNfc result: myNumber=${myNumber}")
        resultHolder.setMyNumber(myNumber)
    }

    suspend fun readNfcSignAndGetBasicPersonalInfo(ekycClient: ItrustEkycClient) {
        val processId =
            processManagementUseCase.currentProcess()?.id ?: throw IllegalStateException(
                "プロセスIDを取得することができませんでした。",
            )
        // The challenge is fetched from the current process before the card is touched, so a
        // missing process id fails without any NFC exchange.
        val challenge = submitUseCase.challenge(processId)

        // The pair is destructured in order: personal information first, signature second.
        val (basicPersonalInfo, signatureBase64Pair) = readNfcSignAndGetBasicPersonalInfoImpl(
            ekycClient,
            challenge,
        )
        Timber.d("readNfc result: basicPersonalInfo=${basicPersonalInfo}, $signatureBase64Pair")
        // Both values are only stored here. They are checked and sent later by readCard.
        resultHolder.setPersonalInformation(basicPersonalInfo)
        resultHolder.setSignature(signatureBase64Pair)
    }

    suspend fun readNfcSignAndGetBasicPersonalInfoImpl(
        ekycClient: ItrustEkycClient,
        challenge: Challenge,
    ): Pair<JpkiPersonalInformation, SignatureBase64Pair> {
        Timber.d("readNfc: individualNumberCard")
        val tx = checkNotNull(ekycClient.createIndividualNumberCardTransaction()) { "this reader cannot read My Number cards" }

        val shootingData = shootingData as ItrustJpkiShootingData
        // Uses SIGNER_PIN, unlike readNfcMyNumber. A null signerPin throws AppError.IllegalState
        // before any signing.
        tx.setPin(
            IndividualNumberCardReadingTransaction.PinKey.SIGNER_PIN,
            shootingData.signerPin ?: throw AppError.IllegalState(),
        )

        return tx.signAndGetBasicPersonalInfo(challenge)
    }
}
