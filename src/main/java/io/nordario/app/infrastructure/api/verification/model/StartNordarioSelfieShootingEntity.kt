/*
 * Holds one required boolean, written under the property's own name "fallback" because no @Json
 * name is given.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartNordarioSelfieShootingEntity(
    val fallback: Boolean
)
