/*
 * Memberless base for the NfcReadErrorEvent, NfcTagDetectedEvent and NfcTagLostEvent singletons.
 */
package io.nordario.app.verification.nfc;

public abstract class NfcReaderEvent {}
