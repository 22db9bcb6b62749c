/*
 * Holds the completion reply for a verification submission, a single required boolean read from
 * for_nordario_id_card_issuance.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationSubmissionCompletionResponse(
    @Json(name = "for_nordario_id_card_issuance")
    val forNordarioIdIssuance: Boolean
)
