/*
 * Declares a single suspending fetch of the verification configuration that takes no arguments.
 */
package io.nordario.app.domain.repository

import io.nordario.app.domain.model.VerificationConfiguration

interface VerificationConfigurationRepository {
    /**
     * 本人確認設定取得
     */
    suspend fun getVerificationConfiguration(): VerificationConfiguration
}
