package io.nordario.app.verification.nfc

import io.nordario.app.domain.extension.toErrorMessage
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R

/**
 * Turns NFC failures into screen text, icons and actions, chosen by error type and, for locked
 * cards, by document type.
 */
object NfcReadingErrorMapper {
    /**
     * lockedCause becomes the support reason. Only DRIVERS_LICENSE and ITRUST_JPKI get
     * lock-specific copy; any other type, null included, is logged and shown as a generic scan
     * error without a support reason.
     */
    fun toLockedErrorMessage(idDocumentType: IdDocumentType?, e: AppError.NfcError, lockedCause: AppError): NfcReadingErrorMessage {
        return when (idDocumentType) {
            IdDocumentType.DRIVERS_LICENSE -> {
                NfcReadingErrorMessage(
                    customerSupportReason = lockedCause,
                    errorHeadlineId = R.string.nordario__nfcDLLocked_contentTitle,
                    errorDescriptionId = R.string.nordario__nfcDLLocked_contentDescription,
                )
            }

            IdDocumentType.ITRUST_JPKI -> {
                NfcReadingErrorMessage(
                    customerSupportReason = lockedCause,
                    errorHeadlineId = R.string.nordario__nfcMNDocumentLocked_contentTitle,
                    errorDescriptionId = R.string.nordario__nfcLocked_contentDescription_myNumber,
                )
            }

            else -> {
                Timber.e("NfcReadingErrorMessage: 未対応のDocumentType($idDocumentType)でPINロックエラーが出ています")
                NfcReadingErrorMessage(
                    errorHeadlineId = R.string.nordario__commonNfcError_contentTitle_scanError,
                    errorDescriptionId = if (e is AppError) e.toErrorMessage() else R.string.nordario__common_popupDescription_unknownError,
                )
            }
        }
    }

    /**
     * Most cases pass e as the support reason; NfcUnavailableError and the fallback do not.
     */
    fun toErrorMessage(
        e: AppError.NfcError,
        idDocumentType: IdDocumentType,
    ): NfcReadingErrorMessage = when (e) {
        is AppError.NfcCommunicationError -> {
            // Communication failures are retryable and never carry a lock warning.
            NfcReadingErrorMessage(
                customerSupportReason = e,
                errorHeadlineId = R.string.nordario__commonNfcError_contentTitle_scanError,
                errorDescriptionId = R.string.nordario__commonNfcError_contentDescription_again,
                callToActionId = R.string.nordario__commonNfcError_button_retry,
                lockWarning = null,
            )
        }

        is AppError.NfcIcLockedError -> {
            toLockedErrorMessage(idDocumentType, e, e)
        }

        is AppError.NfcInvalidPINError -> {
            NfcReadingErrorMessage(
                customerSupportReason = e,
                errorHeadlineId = R.string.nordario__commonNfcError_contentTitle_scanError,
                errorDescriptionId = R.string.nordario__commonNfcError_contentDescription_again,
                callToActionId = R.string.nordario__commonNfcError_button_retry,
                lockWarning = e.restCount?.let {
                    // Shown only when restCount is non-null; remainingCount is restCount as Int,
                    // so 2 tries left gives 2.
                    NfcReadingErrorMessage.LockWarning(
                        headerValue = R.string.nordario__nfcWarning_specialMessage_remaining1,
                        headerText = R.string.nordario__nfcWarning_specialMessage_lock,
                        descriptionText = R.string.nordario__nfcPin_contentDescription_remaining2,
                        remainingCount = it.toInt(),
                    )
                }
            )
        }

        is AppError.NfcUnavailableError -> {
            // This is the only case with the not-supported page title, and it has no support
            // reason or call to action.
            NfcReadingErrorMessage(
                pageTitleId = R.string.nordario__commonNfcError_pageTitle_notSupported,
                errorHeadlineId = R.string.nordario__nfcDeviceError_contentTitle_android,
                errorDescriptionId = R.string.nordario__nfcDeviceError_contentDescription,
            )
        }

        is AppError.NfcUnclearDateOfBirthError -> {
            NfcReadingErrorMessage(
                customerSupportReason = e,
                errorHeadlineId = R.string.nordario__kinegramMrzErrorDOBsdk_contentTitle,
                errorDescriptionId = R.string.nordario__kinegramMrzErrorDOB_contentDescription,
                iconId = R.drawable.nordario__ic_alert_grey,
            )
        }

        is AppError.NfcInvalidCertificateError -> {
            NfcReadingErrorMessage(
                customerSupportReason = e,
                errorHeadlineId = R.string.nordario__expiredError_contentTitle,
                errorDescriptionId = R.string.nordario__expiredError_contentDescription,
                iconId = R.drawable.nordario__ic_alert_grey,
            )
        }

        is AppError.NfcInvalidSignatureError -> {
            // Only the signature case sets the generic error page title, and it uses residence
            // card wording.
            NfcReadingErrorMessage(
                customerSupportReason = e,
                pageTitleId = R.string.nordario__common_pageTitle_error,
                errorHeadlineId = R.string.nordario__residenceCardError_contentTitle,
                errorDescriptionId = R.string.nordario__residenceCardError_contentDescription_noCertification,
                iconId = R.drawable.nordario__ic_alert_grey,
            )
        }

        is AppError.NfcMissingFacePhotoError -> {
            NfcReadingErrorMessage(
                customerSupportReason = e,
                errorHeadlineId = R.string.nordario__nfcFaceError_contentTitle,
                errorDescriptionId = R.string.nordario__nfcFaceError_contentDescription,
            )
        }

        is AppError.NfcIdDocumentMismatchError -> {
            // A mismatch offers a back action rather than the retry used for communication and PIN
            // errors.
            NfcReadingErrorMessage(
                customerSupportReason = e,
                errorHeadlineId = R.string.nordario__commonNfcError_contentTitle_scanError,
                errorDescriptionId = R.string.nordario__common_popupDescription_wrongID,
                callToActionId = R.string.nordario__common_button_back,
            )
        }

        else -> {
            // Fallback for any other NfcError: a generic headline, text from e.toErrorMessage(),
            // and no retry or support reason.
            NfcReadingErrorMessage(
                errorHeadlineId = R.string.nordario__commonNfcError_contentTitle_scanError,
                errorDescriptionId = if (e is AppError) e.toErrorMessage() else R.string.nordario__common_popupDescription_unknownError,
            )
        }
    }
}
