package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Selfie Authentication 実行に必要なリクエストパラメータ
 */
@JsonClass(generateAdapter = true)
data class SelfieRequestEntity(
  @Json(name = "type")
  val type: String = "left_right_front",
)
