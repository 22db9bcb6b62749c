/*
 * Two PIN-failure states a scan can end in, Serializable so they can travel in a Bundle.
 */
package io.nordario.app.verification.nfc

import java.io.Serializable

sealed class ErrorState : NfcEvent() {
    data class NfcInvalidPINError(val restCount: Int? = null) : ErrorState(), Serializable
    data class NfcInvalidPIN2Error(val restCount: Int) : ErrorState(), Serializable
}
