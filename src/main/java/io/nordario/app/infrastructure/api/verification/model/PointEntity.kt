/*
 * Integer x/y coordinate pair, with both values required when read from JSON.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointEntity(
  val x: Int,
  val y: Int
)
