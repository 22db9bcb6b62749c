/*
 * Holds a signature and a certificate, both required and non-null, sent under the keys "signature"
 * and "certificate".
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NordarioTisJpkiDocumentsRequestParameter(
    @param:Json(name = "signature")
    val signatureBase64: String,
    @param:Json(name = "certificate")
    val certificateBase64: String,
)
