/*
 * Declares hash registration for a submission, taking the data either as a file or as raw bytes.
 */
package io.nordario.app.domain.usecase

import java.io.File

interface RegisterDataHashUseCase {
    suspend fun execute(
        submissionId: String,
        file: File,
    )
    
    suspend fun executeBytes(
        submissionId: String,
        byteArray: ByteArray,
    )
}
