/*
 * Immutable record pairing a numeric id with a language code and name.
 */
package com.pridevia.data.domain.model

data class PreferredLanguage(
    val id: Int,
    val language_code: String,
    val language_name: String
)
