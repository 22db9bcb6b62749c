/*
 * Request body carrying one ID document type, written to JSON under the key "type".
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthUrlRequestEntity(
    @Json(name = "type")
    val type: VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType
)
