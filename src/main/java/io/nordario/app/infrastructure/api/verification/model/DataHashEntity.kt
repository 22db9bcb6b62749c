/*
 * Wraps one non-null string, carried in JSON under the key value.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataHashEntity(
    val value: String,
)
