/*
 * Immutable record of one account, combining domain types (country, currency, organization,
 * trading type) with string identifiers, permission flags and an integer leverage.
 */
package com.pridevia.veldevio.retrofit.responses

import com.pridevia.data.domain.model.AccountTradingType
import com.pridevia.data.domain.model.Country
import com.pridevia.data.domain.model.Currency
import com.pridevia.data.domain.model.Organization

/**
 * As a data class, equality, hashCode and copy cover all sixteen properties, so a change to any
 * single flag makes two accounts unequal.
 */
data class Account(
    val accountCountry: Country,
    val accountNumber: String,
    val accountTradingType: AccountTradingType,
    val brand: String,
    val canChangePassword: Boolean,
    val currency: Currency,
    val hidden: Boolean,
    val id: String,
    val isDepositAllowed: Boolean,
    val isWithdrawAllowed: Boolean,
    val leverage: Int,
    val manager: Boolean,
    val organization: Organization,
    val platform: Platform,
    val transferred: Boolean,
    val type: String
)
