/*
 * Stateless NfcEvent exposed as one shared instance and compared by reference.
 */
package io.nordario.app.verification.nfc;

public final class NfcReadStartedEvent extends NfcEvent {

  public static final NfcReadStartedEvent instance = new NfcReadStartedEvent();
}
