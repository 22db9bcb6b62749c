package io.nordario.app.domain.usecase.normal

import io.nordario.app.domain.model.FaceDirectionPattern
import io.nordario.app.domain.model.SelfieTextPattern
import io.nordario.app.domain.model.VerificationSubmission
import java.io.File

/**
 * 自撮りの撮影における Use Case (ユースケース)
 *
 */
interface SelfieShootingUseCase {

    /**
     * セルフィーを読み取るための顔動作パターンを作成します。
     *
     * @param process 対象となる本人確認処理
     * @return 顔動作パターン
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun createFaceDirectionPattern(process: VerificationSubmission.Process): FaceDirectionPattern

    /**
     * Returns several patterns in one call, where createFaceDirectionPattern returns a single one.
     */
    suspend fun createFaceDirectionPatterns(process: VerificationSubmission.Process): List<FaceDirectionPattern>

    /**
     * セルフィーを読み取るためのテキストパターンを作成します。
     *
     * @param process 対象となる本人確認処理
     * @return テキストパターン
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun createSelfieTextPattern(process: VerificationSubmission.Process): SelfieTextPattern?

    /**
     * セルフィーの撮影を開始します。（必須）
     *
     * @param process 対象となる本人確認処理
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun startSubmitting(process: VerificationSubmission.Process)

    /**
     * 指定された動画を使ってセルフィーをサーバに送信します。（必須）
     *
     * @param process 対象となる本人確認処理
     * @param video セルフィーの動画
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun submitLivenessDocuments(process: VerificationSubmission.Process, video: File)

    /**
     * 指定された動画をサーバに送信します。（オプション）
     *
     * @param process 対象となる本人確認処理
     * @param video 顔の動画
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun submitFaceDocuments(process: VerificationSubmission.Process, video: File)

    /**
     * 指定された動画をサーバに送信します。（オプション）
     *
     * @param process 対象となる本人確認処理
     * @param video セルフィーの動画
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun submitRandomnessDocuments(process: VerificationSubmission.Process, video: File)

    /**
     * Overload that takes still images instead of a video. The two overloads differ only in the
     * type of the second parameter.
     */
    suspend fun submitRandomnessDocuments(process: VerificationSubmission.Process, images: List<File>)

    /**
     * セルフィーの撮影を完了します。（必須）
     *
     * @param process 対象となる本人確認処理
     * @throws java.net.SocketException　通信に失敗
     * @throws HttpError HTTPエラー
     */
    suspend fun completeSubmitting(process: VerificationSubmission.Process)
}
