/*
 * Defines the app's closed set of failures as one sealed RuntimeException hierarchy, so they can
 * be thrown and also matched exhaustively with when. Every subclass forwards an optional
 * AppErrorDetail to the base class, which feeds its message and reason into the exception's
 * message and cause. The classes tagged with the nested NfcError sealed interface form the
 * card-reading group, which the top-level isNfcError check detects with a single type test. A few
 * NFC errors add counters or a result code for callers to read.
 */
package io.nordario.app.domain.model

/**
 * With a null detail, both the message and the cause are null. The detail is also kept as a
 * property, so handlers can reach it directly and not only through message and cause.
 */
sealed class AppError(
  val detail: AppErrorDetail? = null,
) : RuntimeException(detail?.message, detail?.reason) {

    /**
     * The subclasses below add no behaviour of their own. The class alone tells handlers which
     * case occurred, and each one takes the same optional detail.
     */
    class Unknown(detail: AppErrorDetail? = null) : AppError(detail)

    class Unauthorized(detail: AppErrorDetail? = null) : AppError(detail)

    class Network(detail: AppErrorDetail? = null) : AppError(detail)

    class Server(detail: AppErrorDetail? = null) : AppError(detail)

    class ServerMaintenance(detail: AppErrorDetail? = null) : AppError(detail)

    class Timeout(detail: AppErrorDetail? = null) : AppError(detail)

    class Io(detail: AppErrorDetail? = null) : AppError(detail)

    class IllegalArgument(detail: AppErrorDetail? = null) : AppError(detail)

    class IllegalState(detail: AppErrorDetail? = null) : AppError(detail)

    class ShootingNormal(detail: AppErrorDetail? = null) : AppError(detail)

    class NotFound(detail: AppErrorDetail? = null) : AppError(detail)

    class UnsupportedPlan(detail: AppErrorDetail? = null) : AppError(detail)

    class VerificationSession(detail: AppErrorDetail? = null) : AppError(detail)

    class VerificationSubmissionExpired(detail: AppErrorDetail? = null) : AppError(detail)

    class VerificationSubmissionAlreadyUsed(detail: AppErrorDetail? = null) : AppError(detail)

    class PersonalAuthorization(detail: AppErrorDetail? = null) : AppError(detail)

    class LibraryLicenseError(detail: AppErrorDetail? = null) : AppError(detail)

    class LocalAuthentication(detail: AppErrorDetail? = null) : AppError(detail)

    class UnrecoverableEntry(detail: AppErrorDetail? = null) : AppError(detail)

    class InvalidNetworkResponse(detail: AppErrorDetail? = null) : AppError(detail)

    class ScreenLockIsRequired(detail: AppErrorDetail? = null) : AppError(detail)

    /***** Nfc Errors Region. *****/

    sealed interface NfcError

    /** NFCコマンドによる予期しないエラー */
    class NfcCommunicationError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** ICカードがロックされている状態のエラー */
    class NfcIcLockedError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** ユーザーが持つ番号券面と一致しないエラー */
    class NfcIdDocumentMismatchError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** PINとPIN2の残回数が不足している */
    class NfcInvalidBothPINsError(
      val firstPinRestCount: Int,
      val secondPinRestCount: Int,
      detail: AppErrorDetail? = null
    ) : AppError(detail), NfcError

    /** 不正な証明書エラー */
    class NfcInvalidCertificateError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** 読み取ったデータが想定とは違うエラー */
    class NfcInvalidDataError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** PIN2の残回数が不足している */
    class NfcInvalidPIN2Error(val restCount: Int, detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** PINの残回数が不足している */
    class NfcInvalidPINError(val restCount: Int? = null, detail: AppErrorDetail? = null) : AppError(detail), NfcError {
      /**
       * super.message is nullable, and Kotlin's plus on String? prints null. With no detail and no
       * count, the result is "null restCount: null". With message "x" and count 2, it is "x
       * restCount: 2".
       */
      override val message: String
        get() = super.message + " restCount: ${this.restCount}"
    }

    /** 無効な署名エラー */
    class NfcInvalidSignatureError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** 顔写真が読み取れなかったエラー*/
    class NfcMissingFacePhotoError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** ICカードのPIN設定が読み取れなかったエラー */
    class NfcMissingPINError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** NFCが利用できない状態のエラー */
    class NfcUnavailableError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** 生年月日が曖昧だったエラー */
    class NfcUnclearDateOfBirthError(detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /** 原因不明のエラー */
    class NfcUnknownError(val resultCode: Int? = null, detail: AppErrorDetail? = null) : AppError(detail), NfcError

    /***** Nfc Errors Region. *****/
}
/**
 * return true if [AppError] is a [AppError.NfcError].
 */
fun AppError.isNfcError(): Boolean = this is AppError.NfcError
