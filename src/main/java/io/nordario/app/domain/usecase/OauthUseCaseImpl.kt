/*
 * Implements OAuthUseCase by passing each call and its arguments straight to OAuthRepository. It
 * adds no checks, caching or state of its own, so any failure comes from the repository.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.OAuthResult
import io.nordario.app.domain.model.OAuthUrl
import io.nordario.app.domain.repository.OAuthRepository

class OauthUseCaseImpl(
    private val oAuthRepository: OAuthRepository
) : OAuthUseCase {

    override suspend fun createUrl(processId: String, type: IdDocumentType): OAuthUrl {
        return oAuthRepository.createOAuthUrl(processId, type)
    }

    override suspend fun fetchResult(processId: String): OAuthResult {
        return oAuthRepository.fetchOAuthResult(processId)
    }

    override suspend fun start(processId: String) {
        oAuthRepository.startOAuth(processId)
    }
}
