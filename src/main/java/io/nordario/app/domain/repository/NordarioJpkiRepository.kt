/*
 * Declares the suspending JPKI steps for a process: start, fetch the raw data to be signed, create
 * a challenge, submit the signatures with personal information, and complete.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.TbsRawData
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber

/**
 * submitNordarioJpkiDocuments accepts a null ItrustEkycMyNumber, so a submission can go ahead with
 * only the signature pair and personal information.
 */
interface NordarioJpkiRepository {
    /**
     * JPKI Tbs Raw dataを取得
     */
    suspend fun fetchNordarioJpkiTbsRawData(processId: String): TbsRawData

    /**
     * JPKIチャレンジ作成
     */
    suspend fun createNordarioJpkiChallenge(processId: String): Challenge

    /**
     * JPKI提出
     */
    suspend fun submitNordarioJpkiDocuments(
        processId: String,
        signatureBase64Pair: SignatureBase64Pair,
        personalInformation: JpkiPersonalInformation,
        itrustEkycMyNumber: ItrustEkycMyNumber?,
    )

    /**
     * JPKI開始
     */
    suspend fun startNordarioJpki(processId: String)

    /**
     * JPKI完了
     */
    suspend fun completeNordarioJpki(processId: String)
}
