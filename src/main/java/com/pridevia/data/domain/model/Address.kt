/*
 * Holds a postal address as six required, non-null strings.
 */
package com.pridevia.data.domain.model

data class Address(
    val address1: String,
    val address2: String,
    val city: String,
    val postalCode: String,
    val state: String,
    val street: String
)
