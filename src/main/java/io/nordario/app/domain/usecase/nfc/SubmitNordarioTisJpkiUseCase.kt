/*
 * Declares a TIS variant of the JPKI flow per process id: start, obtain a challenge, fetch TBS raw
 * data, then complete.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.TbsRawData

/**
 * Like SubmitNordarioJpkiUseCase, but completion takes only the signature pair.
 */
interface SubmitNordarioTisJpkiUseCase {
    suspend fun start(processId: String)

    /**
     * Each call is expected to return a fresh challenge for the given process.
     */
    suspend fun challenge(processId: String): Challenge

    suspend fun fetchTbsRawData(processId: String): TbsRawData

    suspend fun completion(
        processId: String,
        signatureBase64Pair: SignatureBase64Pair
    )
}
