package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data to be signed for one JPKI process; "value" may be absent.
 */
@JsonClass(generateAdapter = true)
data class NordaRioJpkiTbsRawDataResponse(
    @Json(name = "value")
    val value: String?
)
