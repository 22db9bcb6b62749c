package io.nordario.app.domain.repository

import io.nordario.app.domain.model.FaceDirectionPattern
import io.nordario.app.domain.model.SelfieTextPattern
import io.nordario.app.domain.model.ShootingImage
import io.nordario.app.domain.model.WritableTextPattern
import java.io.File

/**
 * Selfie steps, keyed by the process ID. submitRandomnessDocuments sends one video and
 * submitRandomnessImages sends a list of images, so pick the one that matches what was captured.
 * createFaceDirectionPattern and createFaceDirectionPatterns share the same KDoc; only their
 * return types differ, one pattern versus a list.
 */
interface SelfieShootingRepository {
    /**
     * 向き写真文字パターン取得
     *
     * @param processId プロセスID
     */
    suspend fun createFaceDirectionPattern(processId: String): FaceDirectionPattern

    /**
     * 向き写真文字パターン取得
     *
     * @param processId プロセスID
     */
    suspend fun createFaceDirectionPatterns(processId: String): List<FaceDirectionPattern>

    /**
     * 書き込み文字パターンの作成
     *
     * @param processId プロセスID
     */
    suspend fun createSelfieWritableTextPattern(processId: String): WritableTextPattern

    /**
     * 書き込み文字パターン取得
     *
     * @param processId プロセスID
     */
    suspend fun createSelfieTextPattern(processId: String): SelfieTextPattern

    /**
     * 自撮りランダム動画を送信
     *
     * @param processId プロセスID
     * @param video ランダム動画
     */
    suspend fun submitRandomnessDocuments(
        processId: String,
        video: File,
    )

    /**
     * セルフィー撮影開始
     *
     * @param processId プロセスID
     * @param isFallback フォールバックであるかどうか
     */
    suspend fun startSelfie(
        processId: String,
        isFallback: Boolean,
    )

    /**
     * セルフィー撮影の画像送信
     *
     * @param processId プロセスID
     * @param shootingImage セルフィー撮影画像
     */
    suspend fun submitSelfieDocuments(
        processId: String,
        shootingImage: ShootingImage.FaceShootingImage,
    )

    /**
     * 自撮りランダム画像を送信
     *
     * @param processId プロセスID
     * @param images ランダム画像
     */
    suspend fun submitRandomnessImages(
        processId: String,
        images: List<File>,
    )

    /**
     * 自撮り偽物検知動画を送信
     *
     * @param processId プロセスID
     */
    suspend fun submitLivenessDocuments(processId: String, video: File)

    /**
     * 自撮り偽物検知画像を送信
     *
     * @param processId プロセスID
     * @param image 自撮り偽物検知画像
     */
    suspend fun submitFaceDocuments(
        processId: String,
        image: File,
    )

    /**
     * セルフィー完了
     *
     * @param processId プロセスID
     */
    suspend fun completeSelfie(processId: String)
}
