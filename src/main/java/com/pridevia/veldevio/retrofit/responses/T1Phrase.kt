/*
 * Immutable record of two date strings and a list of phrase strings.
 */
package com.pridevia.veldevio.retrofit.responses

data class T1Phrase(
    val date: String,
    val date_utc: String,
    val phrase: List<String>
)
