/*
 * Serializable holder for one instrument code, with the property name _code used as its serialized
 * key.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Instrument(
    val _code: String,
)
