/*
 * Holds a required list of FaceDirectionEntity values, read from the JSON array key
 * face_directions.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaceDirectionsPatternEntity(
    @Json(name = "face_directions") val faceDirections: List<FaceDirectionEntity>,
)
