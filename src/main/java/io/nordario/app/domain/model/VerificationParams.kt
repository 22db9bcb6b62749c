/*
 * Serializable parameter bundle in which plans defaults to null when omitted.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class VerificationParams(
    val token: String,
    val id: String,
    val plans: List<Plan>? = null
) : Serializable
