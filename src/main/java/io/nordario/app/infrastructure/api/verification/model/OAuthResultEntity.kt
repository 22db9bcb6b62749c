/*
 * Response with an optional "result" string that maps to SUCCEEDED or FAILED. toModel converts by
 * constant name, so OAuthResultValue must have matching names or valueOf throws.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.nordario.app.domain.model.OAuthResultValue

@JsonClass(generateAdapter = true)
data class OAuthResultEntity(
    @Json(name = "result") val value: Value?
) {
    enum class Value {
        @Json(name = "succeeded") SUCCEEDED,
        @Json(name = "failed") FAILED;

        fun toModel(): OAuthResultValue = OAuthResultValue.valueOf(name)
    }
}
