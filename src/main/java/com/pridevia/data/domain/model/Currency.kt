/*
 * Describes one currency as value data, compared field by field.
 */
package com.pridevia.data.domain.model

data class Currency(
    val code: String,
    val id: Int,
    val name: String,
    val symbol: String
)
