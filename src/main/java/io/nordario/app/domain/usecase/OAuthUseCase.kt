/*
 * Declares the OAuth steps for a process: build an OAuth URL for a document type, start OAuth, and
 * fetch its result.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.OAuthResult
import io.nordario.app.domain.model.OAuthUrl

interface OAuthUseCase {

    suspend fun createUrl(
        processId: String,
        type: IdDocumentType,
    ): OAuthUrl

    suspend fun start(processId: String)

    suspend fun fetchResult(processId: String): OAuthResult
}
