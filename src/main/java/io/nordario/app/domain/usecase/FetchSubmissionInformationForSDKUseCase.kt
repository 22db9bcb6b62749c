/*
 * Declares a single suspend call that fetches submission information as an Agreement.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.Agreement

interface FetchSubmissionInformationForSDKUseCase {
    suspend fun execute(): Agreement
}
