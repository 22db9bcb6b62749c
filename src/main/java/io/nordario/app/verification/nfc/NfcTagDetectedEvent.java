/*
 * Stateless NfcReaderEvent with no equals override, so compare against instance by identity.
 */
package io.nordario.app.verification.nfc;

public final class NfcTagDetectedEvent extends NfcReaderEvent {

  public static final NfcTagDetectedEvent instance = new NfcTagDetectedEvent();
}
