/*
 * Declares the suspending calls for an IC chip reading step, each keyed by a process ID: start,
 * submit the document type, submit driver's licence chip data, and complete.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.DriversLicenseIc
import io.nordario.app.domain.model.IdDocumentType

/**
 * Only the data submission takes a model object, while start and complete take just the process
 * ID.
 */
interface IcReadingRepository {
    /**
     * IC読み取り提出（運転免許証）
     *
     * @param processId プロセスID
     */
    suspend fun submitReadingDriversLicense(
        processId: String,
        driversLicense: DriversLicenseIc,
    )

    /**
     * IC読み取りを開始
     *
     * @param processId プロセスID
     */
    suspend fun startIcChipReading(processId: String)

    /**
     * IC読み取り完了
     *
     * @param processId プロセスID
     */
    suspend fun completeIcChipReading(processId: String)

    /**
     * IC読み取り書類種別の提出
     */
    suspend fun submitIcChipReadingType(
        processId: String,
        idDocumentType: IdDocumentType,
    )
}
