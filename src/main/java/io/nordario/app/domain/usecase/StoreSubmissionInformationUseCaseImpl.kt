/*
 * Stores the submission access token in the verification store. save writes the token from an
 * agreement, and clearToken removes the entry under the same access-token key.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.model.SubmissionAgreement
import io.nordario.app.domain.repository.VerificationStoreRepository

/**
 *
 * 書類提出のアクセストークン利用有り無しなど
 */
internal class StoreSubmissionInformationUseCaseImpl(
    private val verificationStoreRepository: VerificationStoreRepository
) : StoreSubmissionInformationUseCase {
    override fun clearToken() {
        verificationStoreRepository.remove(DataStoreKey.AccessToken)
    }

    override fun save(agreement: SubmissionAgreement) {
        // The key/value wrapper pairs the token with its key, so save and clearToken reach the
        // same entry.
        verificationStoreRepository.save(DataStoreKeyValue.AccessTokenKeyValue(agreement.submissionAccessToken))
    }
}
