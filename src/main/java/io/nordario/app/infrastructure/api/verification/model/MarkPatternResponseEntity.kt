/*
 * Response with a required "marks" key that holds a list of integers.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkPatternResponseEntity(
    @Json(name = "marks") val marks: List<Int>
)
