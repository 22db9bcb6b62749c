/*
 * Carries a throwable that matched no specific NFC error case, as an NfcEvent.
 */
package io.nordario.app.verification.nfc

data class AnotherError(val e: Throwable) : NfcEvent()
