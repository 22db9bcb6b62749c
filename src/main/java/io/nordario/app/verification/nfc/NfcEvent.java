/*
 * Memberless base type; NfcReadStartedEvent is the subclass defined alongside it.
 */
package io.nordario.app.verification.nfc;

public abstract class NfcEvent {}
