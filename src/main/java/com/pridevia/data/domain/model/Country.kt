/*
 * Groups one country's settings into a data class whose Currency, EVerificationType and
 * Organization fields nest further data, so equals and copy span them.
 */
package com.pridevia.data.domain.model

/**
 * flagUrl alone is a var, settable after construction; it still counts in equals and hashCode, so
 * changing it changes both.
 */
data class Country(
    val cTraderCountryId: String,
    val code2: String,
    val code3: String,
    val currency: Currency,
    val defaultLeverage: String,
    val demoBalance: Int,
    val demoCurrency: Currency,
    val eVerificationStatus: Boolean,
    val eVerificationType: EVerificationType,
    val european: Boolean,
    val forceEmailValidate: Boolean,
    val forcePhoneNumberValidate: Boolean,
    val id: Int,
    val isRequireEnglishNames: Boolean,
    val isSimplifyOnboarding: Boolean,
    val kycProviders: String,
    val legacyOrganization: Organization,
    val liveCurrency: Currency,
    val maxLeverage: String,
    val name: String,
    val organization: Organization,
    val phoneCode: String,
    val preKycFunds: Int,
    val region: Int,
    val riskProfile: String,
    val sms: Int,
    val tfaEnabled: Boolean,
    val used: Boolean,
    var flagUrl: String
)
