/*
 * Request body with signature-verifying parameters, plus an expiry date and raw data as plain
 * strings; each is required and sent under a snake_case key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndividualNumberCardIcChipReadingDataRequestEntity(
    @Json(name = "signature_verifying_params") val signatureVerifyingParams: SignatureVerifyingParams,
    @Json(name = "expire_date") val expireDate: String,
    @Json(name = "raw_data") val rawData: String
)
