/*
 * Value data pairing a verification type with an id and async flag.
 */
package com.pridevia.data.domain.model

data class EVerificationType(
    val id: Int,
    val isAsync: Boolean,
    val type: String
)
