/*
 * Holds one postal address as nineteen String fields, most prefixed for the account holder, with
 * company, country and sorting codes alongside.
 */
package com.pridevia.veldevio.retrofit.responses

/**
 * Every field is a non-null String with no default, so each must be supplied; data-class equality
 * compares all of them.
 */
data class AddressResult(
    val accountHolderBuilding: String,
    val accountHolderCity: String,
    val accountHolderPoBox: String,
    val accountHolderPostalCode: String,
    val accountHolderPremise: String,
    val accountHolderRegion: String,
    val accountHolderStateProvince: String,
    val accountHolderStreet: String,
    val accountHolderSubBuilding: String,
    val accountHolderSubCity: String,
    val cedexMailsort: String,
    val company: String,
    val country: String,
    val department: String,
    val dpsZipPlus: String,
    val principality: String,
    val subStreet: String,
    val accountHolderStreetAddress: String,
    val accountHolderStreetAddress2: String
)
