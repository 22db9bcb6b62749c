/*
 * Maps each AppError subtype to the string resource shown as a popup description. The when has no
 * else branch, so it compiles only while every subtype has a branch here.
 */
package io.nordario.app.domain.extension

import io.nordario.app.domain.R
import io.nordario.app.domain.model.AppError

/**
 * Several errors share one message. Timeout, Io and Network all give the communication-error text,
 * and VerificationSession and VerificationSubmissionExpired give the process-error text. NotFound
 * and ShootingNormal both give the no-data text. Each listed Nfc subtype and LibraryLicenseError
 * fall back to the same unknown-error text as Unknown. UnsupportedPlan alone uses an sdkError
 * string, and LocalAuthentication alone uses a loginUnlock string.
 */
fun AppError.toErrorMessage(): Int = when (this) {
    is AppError.Server -> R.string.nordario__common_popupDescription_serverError
    is AppError.ServerMaintenance -> R.string.nordario__common_popupDescription_serverMaintenance
    is AppError.InvalidNetworkResponse -> R.string.nordario__common_popupDescription_failedReceiveResponse
    is AppError.IllegalArgument -> R.string.nordario__common_popupDescription_invalidEntry
    is AppError.Unauthorized -> R.string.nordario__common_popupDescription_failedAuthentication
    is AppError.VerificationSession,
    is AppError.VerificationSubmissionExpired -> R.string.nordario__common_popupDescription_processError
    is AppError.PersonalAuthorization -> R.string.nordario__common_popupDescription_personalInfo
    is AppError.NotFound -> R.string.nordario__common_popupDescription_noData
    is AppError.VerificationSubmissionAlreadyUsed -> R.string.nordario__common_popupDescription_deviceDuplication
    is AppError.Timeout,
    is AppError.Io,
    is AppError.Network -> R.string.nordario__common_popupDescription_communicationError
    is AppError.UnrecoverableEntry -> R.string.nordario__common_popupDescription_accountReset
    is AppError.LocalAuthentication -> R.string.nordario__loginUnlock_popupDescription_biometrics
    is AppError.Unknown -> R.string.nordario__common_popupDescription_unknownError
    is AppError.IllegalState -> R.string.nordario__common_popupDescription_statusError
    is AppError.ScreenLockIsRequired -> R.string.nordario__common_popupDescription_screenLock
    is AppError.ShootingNormal -> R.string.nordario__common_popupDescription_noData
    is AppError.UnsupportedPlan -> R.string.nordario__sdkError_contentTitle
    is AppError.NfcCommunicationError,
    is AppError.NfcIcLockedError,
    is AppError.NfcInvalidPINError,
    is AppError.NfcInvalidPIN2Error,
    is AppError.NfcInvalidBothPINsError,
    is AppError.NfcMissingPINError,
    is AppError.NfcInvalidDataError,
    is AppError.NfcUnavailableError,
    is AppError.NfcUnknownError,
    is AppError.NfcUnclearDateOfBirthError,
    is AppError.NfcInvalidCertificateError,
    is AppError.NfcInvalidSignatureError,
    is AppError.NfcMissingFacePhotoError,
    is AppError.NfcIdDocumentMismatchError,
    is AppError.LibraryLicenseError -> R.string.nordario__common_popupDescription_unknownError
}
