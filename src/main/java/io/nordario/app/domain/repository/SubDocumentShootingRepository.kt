package io.nordario.app.domain.repository

import io.nordario.app.domain.model.ShootingImage

/**
 * Start, submit and complete calls for supplementary documents. Each is keyed by the process ID
 * and suspends.
 */
interface SubDocumentShootingRepository {
    /**
     * 補助書類の撮影を開始
     *
     * @param processId プロセスID
     */
    suspend fun startSubDocumentShooting(processId: String)

    /**
     * 補助書類の画像送信
     *
     * @param processId プロセスID
     * @param images 補助書類の画像
     */
    suspend fun submitSubDocuments(
        processId: String,
        images: ShootingImage.SubDocumentShootingImage,
    )

    /**
     * 補助書類の撮影完了
     *
     * @param processId プロセスID
     */
    suspend fun completeSubDocumentShooting(processId: String)
}
