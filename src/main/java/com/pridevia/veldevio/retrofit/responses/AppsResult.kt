/*
 * Holds one application record with account, country, currency and organization details, plus the
 * applicant's experience and qualification answers.
 */
package com.pridevia.veldevio.retrofit.responses

import com.pridevia.data.domain.model.AccountTradingType
import com.pridevia.data.domain.model.Country
import com.pridevia.data.domain.model.Currency
import com.pridevia.data.domain.model.Organization

data class AppsResult(
    val accountNumber: String,
    val accountTradingType: AccountTradingType,
    val accountTypeId: Int,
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
    val type: String ,
    val thirdPartyStatus: String?
)
