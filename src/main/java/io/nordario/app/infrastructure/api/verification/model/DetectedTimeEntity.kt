/*
 * Holds three required lists of doubles, stored under the JSON keys front, back and thickness.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetectedTimeEntity(
    val front: List<Double>,
    val back: List<Double>,
    val thickness: List<Double>,
)
