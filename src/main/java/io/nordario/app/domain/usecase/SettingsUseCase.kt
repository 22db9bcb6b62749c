/*
 * Declares the settings operations: reading and setting an account-deleted flag, saving and
 * reading the policy and terms URIs, reading the FAQ URI, and a deleteAll that returns a Boolean.
 */
package io.nordario.app.domain.usecase

import java.net.URI

interface SettingsUseCase {
    fun isAccountDeletedBefore(): Boolean

    fun setAsAccountDeletedBefore()

    fun savePrivacyPolicyUrl(url: URI)

    fun saveTermsOfUseUrl(url: URI)

    fun deleteAll(): Boolean

    fun getFaqUrl(): URI

    fun getPrivacyPolicyUrl(): URI

    fun getTermsOfUseUrl(): URI
}
