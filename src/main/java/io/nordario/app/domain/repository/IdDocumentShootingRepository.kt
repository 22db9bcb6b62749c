/*
 * Declares the suspending remote steps of an identity-document submission: checking eligibility,
 * opening and agreeing to a submission, uploading document images or video, and completing or
 * cancelling it. Submission-level calls take a submission ID or the app's ID, while shooting calls
 * take a process ID. The Agreement returned by fetchSubmissionInformation is the same type that
 * submitVerificationAgreement accepts. That lets the eligibility result be passed back as the
 * agreement.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.model.DetectedFramePoint
import io.nordario.app.domain.model.DetectedTime
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.MarkPattern
import io.nordario.app.domain.model.Plan
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.SubmissionAgreement
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.domain.model.VerificationSubmissionCompletion
import io.nordario.app.domain.model.WritableTextPattern
import java.io.File

/**
 * fetchSubmissionInformation accepts a null ID, so a caller can make this call without holding an
 * ID yet; what null means is left to the implementation.
 */
interface IdDocumentShootingRepository {
    /**
     * 本人確認申込実施可否確認
     */
    suspend fun fetchSubmissionInformation(id: String?): Agreement

    /**
     * 本人確認申込枠作成
     */
    suspend fun startVerificationSubmission(
        idForApp: String,
        plans: List<Plan>,
    ): VerificationStepManagement

    /**
     * 本人確認申込合意
     */
    suspend fun submitVerificationAgreement(agreement: Agreement): SubmissionAgreement

    /**
     * 本人確認申込完了
     */
    suspend fun completeVerificationSubmission(submissionId: String): VerificationSubmissionCompletion

    /**
     * 本人確認申込取消
     */
    suspend fun cancelSubmission(submissionId: String)

    /**
     * 写真枚数情報を作成
     */
    suspend fun createMarkPattern(processId: String): MarkPattern

    /**
     * Trustdockガイド（ドキュメント撮影）を開始
     *
     * @param isFallback フォールバックであるかどうか
     */
    suspend fun startNordarioDocumentShooting(
        id: String,
        isFallback: Boolean,
    )

    /**
     * Trustdockガイド（ドキュメント撮影）完了
     */
    suspend fun completeNordarioDocumentShooting(processId: String)

    /**
     * Trustdockスタート
     *
     * @param type TrustDock書類タイプ
     */
    suspend fun startNordarioDocumentShootingType(
        id: String,
        type: IdDocumentType,
    )

    /**
     * TrustDockガイド（中用紙の書き込み用記録書　撮影）を開始
     *
     * @param processId プロセスID
     */
    suspend fun startIndividualNumberDocumentShooting(processId: String)

    /**
     * 中用紙の画像送信
     *
     * @param processId プロセスID
     * @param images 書き込み用記録書
     */
    suspend fun submitIndividualNumberDocumentShooting(
        processId: String,
        images: ShootingImage.IndividualNumberDocumentShootingImage.FrontBackShootingImage,
    )

    /**
     * TrustDockガイド（中用紙の書き込み用記録書　撮影）完了
     *
     * @param processId プロセスID
     */
    suspend fun completeIndividualNumberDocumentShooting(processId: String)

    /**
     * Uploads a list of randomness image files for one process, so a single call can carry several
     * shots; the interface puts no bound on the list size.
     */
    suspend fun submitRandomnessDocuments(
        processId: String,
        images: List<File>,
    )

    /**
     * Takes a single image file, unlike the list-based uploads around it.
     */
    suspend fun submitThicknessDocuments(
        processId: String,
        image: File,
    )

    /**
     * Front and back images travel as separate lists with one DetectedFramePoint, so a single
     * detected frame goes with both sides.
     */
    suspend fun submitFrontBackDocuments(
        processId: String,
        frontImages: List<File>,
        backImages: List<File>,
        framePoint: DetectedFramePoint,
    )

    /**
     * Takes the combined shots as one ShootingImage.FrontBackThicknessShootingImage rather than as
     * separate File parameters.
     */
    suspend fun submitFrontBackThicknessDocuments(
        processId: String,
        shootingImage: ShootingImage.FrontBackThicknessShootingImage,
    )

    /**
     * ターンオーバードキュメントを提出
     *
     * @param video ターンオーバー動画
     */
    suspend fun submitTurnoverDocuments(
        processId: String,
        video: File,
        detectedTime: DetectedTime,
    )

    /**
     * 書き込み文字パターンの作成
     *
     * @param processId プロセスID
     */
    suspend fun createWritableTextPattern(processId: String): WritableTextPattern

    /**
     * 中用紙の書き込み用記録書の提出
     *
     * @param processId プロセスID
     */
    suspend fun submitIndividualNumberDocumentShootingType(
        processId: String,
        type: IdDocumentType,
    )
}
