/*
 * Carries the string under JSON key "value", which its adapter requires to be present and
 * non-null.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NordaRioJpkiChallengeResponse(
    @Json(name = "value")
    val value: String
)
