/*
 * Holds two required strings, read from background_color_code and font_color_code. Their format is
 * not checked here.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationConfigurationEntity(
    @param:Json(name = "background_color_code")
    val backgroundColorCode: String,
    @param:Json(name = "font_color_code")
    val fontColorCode: String,
)
