/*
 * Turns a residence card read and a photo of the card's back into the request parameter for the
 * card-reading call. Binary fields are Base64-encoded without line wrapping, and the card type
 * becomes a fixed wire string. Nested card data is copied field by field into the request's own
 * nested types.
 */
package io.nordario.app.infrastructure.api.verification.model

import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard
import io.nordario.app.library.common.extension.toBase64NoWrap
import java.io.File

/**
 * Reads the whole back-photo file into memory, so a missing or unreadable file throws here before
 * any request exists.
 */
internal fun ItrustEkycResidenceCard.createReadingResidenceCardRequest(
    shootingBackPhoto: File,
) = ReadingResidenceCardRequestParameter(
    shootingCardBackPhoto = shootingBackPhoto.readBytes().toBase64NoWrap(),
    icChipCardFrontImage = frontImage.toBase64NoWrap(),
    icChipFacePhoto = selfieImage?.toBase64NoWrap(),

    // Always sent, with empty fields when the card has no residence data
    residence = residence.let {
        ReadingResidenceCardRequestParameter.Residence(
            address = it?.address,
            code = it?.code,
            date = it?.date,
        )
    },
    permissionForOtherActivities = residenceCardIcOnlyData?.permissionForOtherActivities?.let {
        // Sends no permission block when both flags are null; one set flag is enough to send it,
        // with the other left null.
        if (it.permittedWithin28Hours != null || it.permittedAccordingToPermit != null) {
            ReadingResidenceCardRequestParameter.PermissionForOtherActivities(
                permittedWithin28Hours = it.permittedWithin28Hours,
                permittedAccordingToPermit = it.permittedAccordingToPermit,
            )
        } else {
            null
        }
    },
    applicationForExtensionOfPeriodOfStay = residenceCardIcOnlyData?.applicationForExtensionOfPeriodOfStay,

    certificate = certificate?.toBase64NoWrap(),
    signature = signature?.toBase64NoWrap(),

    cardType = when (cardType) {
        // This `when` expression has no else, so every card type needs its own branch and string
        // here for the code to compile.
        ItrustEkycResidenceCard.CardType.RESIDENCE_CARD -> "residence_card"
        ItrustEkycResidenceCard.CardType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE -> "special_permanent_resident_certificate"
        ItrustEkycResidenceCard.CardType.UNKNOWN -> "unknown"
    },
    version = version,
    infoType = infoType.code,
    signatureVerifyingParams = signatureVerifyingParams.let {
        // The source field `signature` is sent under the name `value`.
        ReadingResidenceCardRequestParameter.SignatureVerifyingParams(
            value = it.signature,
            verifyingParams = it.verifyingParams,
            hash = it.hash,
        )
    },
)
