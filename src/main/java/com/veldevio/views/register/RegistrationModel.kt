/*
 * Holds the values gathered for one registration as a single mutable record: country, names in two
 * forms, contact details, credentials, consent and account flags.
 */
package com.veldevio.views.register

import com.pridevia.veldevio.model.Country

/**
 * Every property is a var, so callers can edit the record in place; only the country, phone
 * number, consent and account type may be null.
 */
data class RegistrationModel(
    var selectedCountry: Country?,
    var isLive: Boolean,
    var name: String,
    var lastName: String,
    var nameKatakana: String,
    var lastNameKatakana: String,
    var phoneNumber: String?,
    var phoneCode: String,
    var salutation: String,
    var email: String,
    var password: String,
    var jpConsent: Boolean?,
    var accType: String?,
    var tmcyOrgOverrides: List<String>,
    var isEQ: Boolean,
    var globalSelected: Boolean,
    var isFx: Boolean
)
