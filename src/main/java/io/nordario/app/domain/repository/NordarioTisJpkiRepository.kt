package io.nordario.app.domain.repository

import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.TbsRawData

/**
 * Has the same step set as NordarioJpkiRepository, but the submission sends only the signature
 * pair, with no personal information or chip data.
 */
interface NordarioTisJpkiRepository {
    /**
     * JPKI Tbs Raw dataを取得
     */
    suspend fun fetchNordarioTisJpkiTbsRawData(processId: String): TbsRawData

    /**
     * JPKIチャレンジ作成
     */
    suspend fun createNordarioTisJpkiChallenge(processId: String): Challenge

    /**
     * JPKI提出
     */
    suspend fun submitNordarioTisJpkiDocuments(
        processId: String,
        signatureBase64Pair: SignatureBase64Pair,
    )

    /**
     * JPKI開始
     */
    suspend fun startNordarioTisJpki(processId: String)

    /**
     * JPKI完了
     */
    suspend fun completeNordarioTisJpki(processId: String)
}
