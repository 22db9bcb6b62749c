/*
 * Holds four required PointEntity corners, each mapped by @Json to a snake_case key such as
 * top_left or bottom_right.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FramePointEntity(
    @Json(name = "top_left") val topLeft: PointEntity,
    @Json(name = "top_right") val topRight: PointEntity,
    @Json(name = "bottom_left") val bottomLeft: PointEntity,
    @Json(name = "bottom_right") val bottomRight: PointEntity,
)
