/*
 * Declares the start, submit, complete and document-type calls for reading a residence card's IC
 * chip.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard
import java.io.File

/**
 * Besides the ItrustEkycResidenceCard chip data, the submission carries a back-side image file;
 * the document-type call takes a parameter named id rather than processId.
 */
interface ResidenceCardIcChipReadingRepository {
    /**
     * IC読み取り提出（在留カード）
     *
     * @param processId プロセスID
     */
    suspend fun submitResidenceCardIcChipReading(
        processId: String,
        backImage: File,
        residenceCard: ItrustEkycResidenceCard,
    )

    /**
     * IC読み取り（在留カード）を開始
     *
     * @param processId プロセスID
     */
    suspend fun startResidenceCardIcChipReading(processId: String)

    /**
     * IC読み取り（在留カード）完了
     *
     * @param processId プロセスID
     */
    suspend fun completeResidenceCardIcChipReading(processId: String)

    /**
     * IC読み取り書類種別の提出（在留カード）
     */
    suspend fun submitResidenceCardIcChipReadingType(
        id: String,
        type: IdDocumentType,
    )
}
