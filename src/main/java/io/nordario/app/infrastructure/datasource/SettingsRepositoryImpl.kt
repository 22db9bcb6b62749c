/*
 * Reads and writes app settings kept in SettingsPreferences: the privacy policy and terms-of-use
 * addresses, and a flag recording that an account was deleted before. Reads go straight to the
 * preferences by key, and stored addresses fall back to defaults. Writes go through the
 * SettingsPreferences setters. The FAQ address is fixed.
 */
package io.nordario.app.infrastructure.datasource

import io.nordario.app.domain.repository.SettingsRepository
import io.nordario.app.infrastructure.db.SettingsPreferences
import java.net.URI

internal class SettingsRepositoryImpl(
    private val settingsPref: SettingsPreferences,
) : SettingsRepository {
    override fun getFaqUrl(): URI =
        URI.create("https://faq.idcheck.example/")

    override fun getPrivacyPolicyUrl(): URI =
        URI.create(settingsPref.preferences.getString("privacyPolicyUrl", null) ?: settingsPref.defaultPrivacyPolicyUrl)

    override fun savePrivacyPolicyUrl(url: URI) {
        settingsPref.setPrivacyPolicyUrl(url)
    }

    override fun getTermsOfUseUrl(): URI =
        URI.create(settingsPref.preferences.getString("termsOfUseUrl", null) ?: settingsPref.defaultTermsOfUseUrl)

    override fun saveTermsOfUseUrl(url: URI) {
        settingsPref.setTermsOfUseUrl(url)
    }

    override fun isAccountDeletedBefore(): Boolean =
        settingsPref.preferences.getBoolean("isAccountDeletedBefore", false)

    override fun setAsAccountDeletedBefore() {
        settingsPref.markAccountDeletedBefore()
    }

    override fun deleteAll(): Boolean =
        settingsPref.preferences.edit().clear().commit()
}
