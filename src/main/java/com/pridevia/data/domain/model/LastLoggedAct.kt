/*
 * Serializable holder for demo and live strings, both mutable and defaulting to empty, so missing
 * fields decode as empty.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LastLoggedAct(
    var demo: String = "",
    var live: String = ""
)
