/*
 * Declares the start, submit and complete calls for reading an individual number card chip, all
 * keyed by a process ID.
 */
package io.nordario.app.domain.repository

/**
 * The submit call passes the signature, verifying parameters, hash, expiry date and raw data as
 * plain strings, so the interface does not constrain their format.
 */
interface IndividualCardIcChipReadingRepository {
    /**
     * IC読み取り提出（マイナンバーカード）
     *
     * @param processId プロセスID
     */
    suspend fun submitIndividualNumberCardIcChipReading(
        processId: String,
        signature: String,
        verifyingParams: String,
        hash: String,
        expireDate: String,
        rawData: String,
    )

    /**
     * IC読み取り（マイナンバーカード）を開始
     *
     * @param processId プロセスID
     */
    suspend fun startIndividualNumberCardIcChipReading(processId: String)

    /**
     * IC読み取り（マイナンバーカード）完了
     *
     * @param processId プロセスID
     */
    suspend fun completeIndividualNumberCardIcChipReading(processId: String)
}
