/*
 * Maps NFC read failures to NfcReadingErrorMessage values: resource IDs for titles, descriptions,
 * buttons and icons, plus the AppError to pass on. toErrorMessage picks a case by the concrete
 * AppError.NfcError subtype. IC-lock failures go through toLockedErrorMessage, which picks its
 * wording by document type. Any subtype not matched falls back to a generic scan-error screen.
 * Only the invalid-PIN case builds a LockWarning, and only when the error carries a remaining-try
 * count.
 */
package io.nordario.app.verification.nfc

import io.nordario.app.domain.extension.toErrorMessage
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R

object NfcReadingErrorMapper {
    /**
     * lockedCause becomes the support reason. Only DriversLicense and IndividualNumberCard (JPKI) get
     * lock-specific copy; any other type, null included, is logged and shown as a generic scan
     * error without a support reason.
     */
    fun toLockedErrorMessage(idDocumentType: IdDocumentType?, e: AppError.NfcError, lockedCause: AppError): NfcReadingErrorMessage {
        // Both document-specific branches pass lockedCause, not e, as appError. toErrorMessage
        // passes the same object for both arguments, so from there they coincide.
        return when (idDocumentType) {
            IdDocumentType.DriversLicense -> {
                NfcReadingErrorMessage(
                    appError = lockedCause,
                    title = R.string.nordario__nfcDLLocked_contentTitle,
                    description = R.string.nordario__nfcDLLocked_contentDescription,
                )
            }

            IdDocumentType.IndividualNumberCard -> {
                NfcReadingErrorMessage(
                    appError = lockedCause,
                    title = R.string.nordario__nfcMNDocumentLocked_contentTitle,
                    description = R.string.nordario__nfcLocked_contentDescription_myNumber,
                )
            }

            else -> {
                // The log text notes that a PIN-lock error arrived for a document type with no
                // lock wording, which keeps this case visible in logs.
                Timber.e("NfcReadingErrorMessage: 未対応のDocumentType($idDocumentType)でPINロックエラーが出ています")
                NfcReadingErrorMessage(
                    title = R.string.nordario__commonNfcError_contentTitle_scanError,
                    description = if (e is AppError) e.toErrorMessage() else R.string.nordario__common_popupDescription_unknownError,
                )
            }
        }
    }

    /**
     * idDocumentType is read only by the IC-locked branch; every other case ignores it, so null
     * only matters there.
     */
    fun toErrorMessage(
        e: AppError.NfcError,
        idDocumentType: IdDocumentType?,
    ): NfcReadingErrorMessage = when (e) {
        is AppError.NfcCommunicationError -> {
            // Communication failures are treated as retryable: a retry button and explicitly no
            // lock warning.
            NfcReadingErrorMessage(
                appError = e,
                title = R.string.nordario__commonNfcError_contentTitle_scanError,
                description = R.string.nordario__commonNfcError_contentDescription_again,
                buttonText = R.string.nordario__commonNfcError_button_retry,
                lockWarning = null,
            )
        }

        is AppError.NfcIcLockedError -> {
            // The same error is passed as both e and lockedCause, so it becomes the support reason
            // as well as the matched error.
            toLockedErrorMessage(idDocumentType, e, e)
        }

        is AppError.NfcInvalidPINError -> {
            // lockWarning stays null when restCount is null. Otherwise the count goes through
            // toInt into the warning next to its format string; for example, a count of 2 gives
            // restCount = 2.
            NfcReadingErrorMessage(
                appError = e,
                title = R.string.nordario__commonNfcError_contentTitle_scanError,
                description = R.string.nordario__commonNfcError_contentDescription_again,
                buttonText = R.string.nordario__commonNfcError_button_retry,
                lockWarning = e.restCount?.let {
                    NfcReadingErrorMessage.LockWarning(
                        description = R.string.nordario__nfcWarning_specialMessage_remaining1,
                        title = R.string.nordario__nfcWarning_specialMessage_lock,
                        restCountFormat = R.string.nordario__nfcPin_contentDescription_remaining2,
                        restCount = it.toInt(),
                    )
                }
            )
        }

        is AppError.NfcUnavailableError -> {
            // Unlike the other explicitly matched cases, no appError is set here. A toolbar title
            // marks the not-supported page.
            NfcReadingErrorMessage(
                toolBarTitle = R.string.nordario__commonNfcError_pageTitle_notSupported,
                title = R.string.nordario__nfcDeviceError_contentTitle_android,
                description = R.string.nordario__nfcDeviceError_contentDescription,
            )
        }

        is AppError.NfcUnclearDateOfBirthError -> {
            // This case and the next two are the only branches that set an icon, all the same grey
            // alert.
            NfcReadingErrorMessage(
                appError = e,
                title = R.string.nordario__kinegramMrzErrorDOBsdk_contentTitle,
                description = R.string.nordario__kinegramMrzErrorDOB_contentDescription,
                icon = R.drawable.nordario__ic_alert_grey,
            )
        }

        is AppError.NfcInvalidCertificateError -> {
            NfcReadingErrorMessage(
                appError = e,
                title = R.string.nordario__expiredError_contentTitle,
                description = R.string.nordario__expiredError_contentDescription,
                icon = R.drawable.nordario__ic_alert_grey,
            )
        }

        is AppError.NfcInvalidSignatureError -> {
            // Besides NfcUnavailableError, this is the only branch that sets a toolbar title.
            NfcReadingErrorMessage(
                appError = e,
                toolBarTitle = R.string.nordario__common_pageTitle_error,
                title = R.string.nordario__residenceCardError_contentTitle,
                description = R.string.nordario__residenceCardError_contentDescription_noCertification,
                icon = R.drawable.nordario__ic_alert_grey,
            )
        }

        is AppError.NfcMissingFacePhotoError -> {
            // Keeps the appError but sets no button, icon or toolbar title.
            NfcReadingErrorMessage(
                appError = e,
                title = R.string.nordario__nfcFaceError_contentTitle,
                description = R.string.nordario__nfcFaceError_contentDescription,
            )
        }

        is AppError.NfcIdDocumentMismatchError -> {
            // A mismatched document offers a back button rather than a retry.
            NfcReadingErrorMessage(
                appError = e,
                title = R.string.nordario__commonNfcError_contentTitle_scanError,
                description = R.string.nordario__common_popupDescription_wrongID,
                buttonText = R.string.nordario__common_button_back,
            )
        }

        else -> {
            // Fallback for any other NfcError subtype. It uses the generic scan-error title and no
            // appError. The description comes from the error's own toErrorMessage when it is an
            // AppError, and is the unknown-error text otherwise.
            NfcReadingErrorMessage(
                title = R.string.nordario__commonNfcError_contentTitle_scanError,
                description = if (e is AppError) e.toErrorMessage() else R.string.nordario__common_popupDescription_unknownError,
            )
        }
    }
}
