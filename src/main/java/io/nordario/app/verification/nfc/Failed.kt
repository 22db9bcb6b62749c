/*
 * Reader event carrying the NfcEvent that toErrorState produced for a failed read.
 */
package io.nordario.app.verification.nfc

data class Failed(val errorState: NfcEvent) : NfcReaderEvent()
