package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property writableText 書き込み情報テキスト
 */
@JsonClass(generateAdapter = true)
data class WritableTextPatternResponseEntity(
  @Json(name = "writable_text")
  val writableText: kotlin.String
)
