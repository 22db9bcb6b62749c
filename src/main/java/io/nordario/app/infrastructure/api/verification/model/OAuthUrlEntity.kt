package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The wire key is "authurl"; the field is required and non-null.
 */
@JsonClass(generateAdapter = true)
data class OAuthUrlEntity(
    @Json(name = "authurl") val url: String
)
