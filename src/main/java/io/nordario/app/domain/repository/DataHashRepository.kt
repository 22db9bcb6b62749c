package io.nordario.app.domain.repository

/**
 * Registers a hash string against a submission ID. It suspends, so call it from a coroutine or
 * another suspend function.
 */
interface DataHashRepository {
    /**
     * ハッシュデータの登録
     *
     * @param submissionId サブミッションID
     * @param dataHash ハッシュデータ
     */
    suspend fun registerDataHash(submissionId: String, dataHash: String)
}
