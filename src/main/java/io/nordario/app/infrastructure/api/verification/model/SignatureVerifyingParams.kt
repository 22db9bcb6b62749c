/*
 * Holds three required strings, sent and received as the JSON keys "signature", "verifying_params"
 * and "hash". Only verifyingParams differs from its key name.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignatureVerifyingParams(

    @Json(name = "signature")
    val signature: String,

    @Json(name = "verifying_params")
    val verifyingParams: String,

    @Json(name = "hash")
    val hash: String

)
