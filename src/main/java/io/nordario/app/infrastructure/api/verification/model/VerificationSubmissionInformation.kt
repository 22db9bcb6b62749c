/*
 * Carries the details of a verification submission: six optional strings and a required list of
 * requirement strings, each mapped from a snake_case JSON key.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationSubmissionInformation(
    @Json(name = "id_for_app")
    val idForApp: String?,
    @Json(name = "context_id")
    val contextId: String?,
    @Json(name = "service_name")
    val serviceName: String?,
    @Json(name = "service_logo_image_url")
    val serviceLogoImageUrl: String?,
    @Json(name = "company_name")
    val companyName: String?,
    @Json(name = "purpose")
    val purpose: String?,
    @Json(name = "requirements")
    val requirements: List<String>
)
