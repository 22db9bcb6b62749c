/*
 * Internal contract for saving a SubmissionAgreement and clearing a token.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.SubmissionAgreement

internal
interface StoreSubmissionInformationUseCase {
    fun save(agreement: SubmissionAgreement)

    fun clearToken()
}
