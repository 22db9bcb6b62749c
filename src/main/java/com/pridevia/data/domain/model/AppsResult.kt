/*
 * Holds one account application as an immutable value: account number, trading type, country,
 * currency, organization, questionnaire answers and several status strings.
 */
package com.pridevia.data.domain.model

/**
 * Only platformAccountType, status and thirdPartyStatus may be null; every other field must be
 * supplied.
 */
data class AppsResult(
    val accountNumber: String,
    val accountTradingType: AccountTradingType,
    val applicationStatus: String,
    val appropriatenessLevel: String,
    val country: Country,
    val createdDate: String,
    val currency: Currency,
    val forexExperience: String,
    val id: String,
    val investmentKnowledgeRisks: Boolean,
    val isSimplifiedOnboarding: Boolean,
    val organization: Organization,
    val platformAccountType: String?,
    val platformId: Int,
    val professionalQualification: Boolean,
    val securitiesBondExperience: String,
    val status: String?,
    val type: String,
    val thirdPartyStatus: String?
)
