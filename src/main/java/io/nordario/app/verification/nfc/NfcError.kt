/*
 * NfcEvent carrying the user-facing message built from an AppError.NfcError.
 */
package io.nordario.app.verification.nfc

data class NfcError(val nfcReadingErrorMessage: NfcReadingErrorMessage) : NfcEvent()
