/*
 * Hashes data with SHA-256 and registers the hex digest with the data-hash repository under the
 * given submission id. The file variant reads the whole file into memory and reuses the byte-array
 * hashing, so both entry points send the same string for the same content.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.repository.DataHashRepository
import java.io.File
import java.security.MessageDigest

internal class RegisterDataHashUseCaseImpl(
    private val dataHashRepository: DataHashRepository,
) : RegisterDataHashUseCase {
    
    private fun File.sha256(): String {
        val bytes = readBytes()
        return bytes.sha256()
    }
    
    override suspend fun execute(
        submissionId: String,
        file: File
    ) {
        val hash = file.sha256()
        
        dataHashRepository.registerDataHash(
            submissionId = submissionId,
            dataHash = hash,
        )
    }
    
    override suspend fun executeBytes(
        submissionId: String,
        byteArray: ByteArray
    ) {
        val hash = byteArray.sha256()
        
        dataHashRepository.registerDataHash(
            submissionId = submissionId,
            dataHash = hash,
        )
    }
    
    private fun ByteArray.sha256(): String {
        val digest = MessageDigest
            .getInstance("SHA-256")
            .digest(this)
        
        // バイナリをHEXに変換
        var hex = ""
        for (i in digest.indices) {
            val v = digest[i]
            
            // Each digest byte becomes exactly two lowercase hex digits, because %x treats a
            // negative Byte as an unsigned 8-bit value; the 32-byte digest therefore yields a
            // 64-character string.
            hex += String.format("%02x", v)
        }
        return hex
    }
}
