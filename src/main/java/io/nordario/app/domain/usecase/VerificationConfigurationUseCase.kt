/*
 * Fetch returns a configuration and does not force a reload by default, while the OrNull variant
 * may return none.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.VerificationConfiguration

interface VerificationConfigurationUseCase {
    suspend fun fetchVerificationConfiguration(forceReload: Boolean = false): Result<VerificationConfiguration>
    suspend fun getVerificationConfigurationOrNull(): Result<VerificationConfiguration?>
}
