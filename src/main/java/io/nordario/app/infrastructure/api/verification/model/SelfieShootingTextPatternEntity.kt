/*
 * Holds a required list of texts, read under the JSON key texts.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfieShootingTextPatternEntity(
  val texts: List<String>
)
