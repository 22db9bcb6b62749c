/*
 * Holds one account trading type's settings as an immutable value with generated equality and
 * copy.
 */
package com.pridevia.data.domain.model

data class AccountTradingType(
    val accountLimit: Int,
    val accountTradingType: String,
    val allowNegativeCashBalance: Boolean,
    val applicationAge: Int,
    val calculateMargin: Boolean,
    val countryRestricted: Boolean,
    val description: String,
    val id: Int,
    val initialAppRequired: Boolean,
)
