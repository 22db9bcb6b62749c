/*
 * Describes the JSON body that carries card images, card fields and signature data, mapped with
 * Moshi. Each @Json name sets the wire key, so a Kotlin name can differ from its key, as when
 * shootingCardBackPhoto is sent as back. The nested classes group related values, and every member
 * of them may be null.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Six properties are non-null: back, ic_chip_front, card_type, version, card_info_type and
 * signature_verifying_params. All the others accept null, and decoding fails if any of the six is
 * absent or null.
 */
@JsonClass(generateAdapter = true)
data class ReadingResidenceCardRequestParameter(
    @Json(name = "back")
    val shootingCardBackPhoto: String,
    @Json(name = "ic_chip_front")
    val icChipCardFrontImage: String,
    @Json(name = "selfie")
    val icChipFacePhoto: String?,
    @Json(name = "residence")
    val residence: Residence?,
    @Json(name = "permission_for_other_activities")
    val permissionForOtherActivities: PermissionForOtherActivities?,
    @Json(name = "application_for_extension_of_period_of_stay")
    val applicationForExtensionOfPeriodOfStay: Boolean?,
    @Json(name = "certificate")
    val certificate: String?,
    @Json(name = "signature")
    val signature: String?,
    @Json(name = "card_type")
    val cardType: String,
    @Json(name = "version")
    val version: String,
    @Json(name = "card_info_type")
    val infoType: Int,
    @Json(name = "signature_verifying_params")
    val signatureVerifyingParams: SignatureVerifyingParams
) {
    /**
     * Nested object under permission_for_other_activities; either string may be null or missing.
     */
    @JsonClass(generateAdapter = true)
    data class PermissionForOtherActivities(
        @Json(name = "permitted_within_28_hours")
        val permittedWithin28Hours: String?,
        @Json(name = "permitted_according_to_permit")
        val permittedAccordingToPermit: String?
    )

    /**
     * Nested object under residence; address, code and date are kept as nullable strings, not
     * parsed types.
     */
    @JsonClass(generateAdapter = true)
    data class Residence(
        @Json(name = "address")
        val address: String?,
        @Json(name = "code")
        val code: String?,
        @Json(name = "date")
        val date: String?
    )

    /**
     * Property value maps to the key signature inside this nested object, separate from the
     * top-level signature property.
     */
    @JsonClass(generateAdapter = true)
    data class SignatureVerifyingParams(
        @Json(name = "signature")
        val value: String?,
        @Json(name = "verifying_params")
        val verifyingParams: String?,
        @Json(name = "hash")
        val hash: String?
    )
}
