/*
 * Declares the suspending steps of an ID document shooting: start it with a document type, upload
 * captured media or randomness images, then complete it.
 */
package io.nordario.app.domain.usecase.normal

import io.nordario.app.domain.model.IdDocumentDetectedData
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import java.io.File

/**
 * 身分証撮影における Use Case (ユースケース)
 *
 */
interface IdDocumentShootingUseCase {

    /**
     * 指定された処理の撮影を開始します。
     *
     * @param process 対象となる本人確認処理
     * @param idDocumentType 身分証の種類
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun startSubmitting(process: VerificationSubmission.Process,
                                idDocumentType : IdDocumentType
    )

    /**
     * Uploads detected media, then completes the shooting unless RANDOMNESS is required.
     */
    suspend fun submitFrontThicknessBackVideo(process: VerificationSubmission.Process,
                                              idDocumentDetectedData : IdDocumentDetectedData,
    )

    /**
     * Marks the shooting complete for the process.
     */
    suspend fun completeSubmitting(process: VerificationSubmission.Process)

    /**
     * Takes a raw process id rather than a Process.
     */
    suspend fun submitRandomness(processId : String, images : List<File>)

}
