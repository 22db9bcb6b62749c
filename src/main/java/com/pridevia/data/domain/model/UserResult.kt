/*
 * Holds one user's account profile as an immutable value: identity and names, contact details,
 * birth date split into three optional strings, status flags, and limits on demo accounts, live
 * accounts and inter-account transfers. Only message, the birth parts, the optional names and
 * phone may be null.
 */
package com.pridevia.data.domain.model

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, so two results
 * differ if any single field differs.
 */
data class UserResult(
    val message: String?,
    val additionalTaxInfo: List<Any>,
    val address: Address,
    val approved: Boolean,
    val cif: String,
    val classification: String,
    val country: Country,
    val currentEquity: Double,
    val accountHolderDayOfBirth: String?,
    val accountHolderMonthOfBirth: String?,
    val accountHolderYearOfBirth: String?,
    val email: String,
    val firstName: String,
    val firstNameOptional: String?,
    val secondNameOptional: String?,
    val fullName: String,
    val id: String,
    val isProfessionalClient: Boolean,
    val lastName: String,
    val maxDemoAccounts: Int,
    val maxInterAccountTransfers: Int,
    val maxLiveAccounts: Int,
    val organization: Organization,
    val partnerStatus: String,
    val phone: Phone?,
    val phoneVerified: Boolean,
    val preferredLanguage: PreferredLanguage,
    val thinkTraderEULA: Boolean,
    val title: String,
    val twoFAenabled: Boolean,
    val visitorId: String
)
