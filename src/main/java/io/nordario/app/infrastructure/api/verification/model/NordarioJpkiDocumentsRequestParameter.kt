/*
 * Holds a request body with a signature, a certificate and personal fields. @Json maps the
 * camelCase properties to snake_case keys, and only individualNumber may be null.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NordarioJpkiDocumentsRequestParameter(
    @param:Json(name = "signature")
    val signatureBase64: String,
    @param:Json(name = "certificate")
    val certificateBase64: String,
    val name: String,
    @param:Json(name = "name_sub_position")
    val nameSubPosition: String,
    val birth: String,
    val gender: String,
    val address: String,
    @param:Json(name = "address_sub_position")
    val addressSubPosition: String,
    @param:Json(name = "individual_number")
    val individualNumber: String?,
)
