/*
 * Declares a JPKI submission flow per process id. It starts, obtains a challenge, fetches TBS raw
 * data, then completes with a signature pair and personal information.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.JpkiPersonalInformation
import io.nordario.app.domain.model.SignatureBase64Pair
import io.nordario.app.domain.model.TbsRawData
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycMyNumber

interface SubmitNordarioJpkiUseCase {
    suspend fun start(processId: String)

    suspend fun challenge(processId: String): Challenge

    suspend fun fetchTbsRawData(processId: String): TbsRawData

    /**
     * itrustEkycMyNumber defaults to null, so callers may complete without passing my-number data.
     */
    suspend fun completion(
        processId: String,
        signatureBase64Pair: SignatureBase64Pair,
        jpkiPersonalInformation: JpkiPersonalInformation,
        itrustEkycMyNumber: ItrustEkycMyNumber? = null
    )
}
