/*
 * Implements SettingsUseCase by passing every call straight to SettingsRepository with no added
 * logic. Each flag, URI and the deleteAll result therefore comes unchanged from that repository.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.repository.SettingsRepository

import java.net.URI

internal
class SettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SettingsUseCase {
    override fun isAccountDeletedBefore(): Boolean {
        return settingsRepository.isAccountDeletedBefore()
    }

    override fun setAsAccountDeletedBefore() {
        settingsRepository.setAsAccountDeletedBefore()
    }

    override fun savePrivacyPolicyUrl(url: URI) {
        settingsRepository.savePrivacyPolicyUrl(url)
    }

    override fun saveTermsOfUseUrl(url: URI) {
        settingsRepository.saveTermsOfUseUrl(url)
    }

    /**
     * The repository's Boolean is returned as it is, so the meaning of true or false is set by
     * SettingsRepository.
     */
    override fun deleteAll(): Boolean {
        return settingsRepository.deleteAll()
    }

    override fun getFaqUrl(): URI {
        return settingsRepository.getFaqUrl()
    }

    override fun getPrivacyPolicyUrl(): URI {
        return settingsRepository.getPrivacyPolicyUrl()
    }

    override fun getTermsOfUseUrl(): URI {
        return settingsRepository.getTermsOfUseUrl()
    }
}
