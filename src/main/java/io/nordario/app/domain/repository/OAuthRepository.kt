/*
 * Declares an OAuth flow for a process: build the authorization URL for a document type, mark
 * OAuth as started, and fetch its result.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.OAuthResult
import io.nordario.app.domain.model.OAuthUrl

interface OAuthRepository {
    /**
     * OAuth認証URL取得
     *
     * @param processId プロセスID
     * @return OAuth認証URL
     */
    suspend fun createOAuthUrl(
        processId: String,
        type: IdDocumentType,
    ): OAuthUrl

    /**
     * OAuth 開始
     */
    suspend fun startOAuth(processId: String)

    /**
     * OAuth 結果取得
     */
    suspend fun fetchOAuthResult(processId: String): OAuthResult
}
