/*
 * A request body that wraps an ID document type under the JSON key "value". The adapter Moshi
 * finds for that type decides its JSON form.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NordarioIdDocumentShootingTypeRequestEntity(
    @Json(name = "value")
    val value: VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType)
