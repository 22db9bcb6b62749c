/*
 * Stateless NfcReaderEvent; use the shared instance and compare by identity.
 */
package io.nordario.app.verification.nfc;

public final class NfcReadErrorEvent extends NfcReaderEvent {

  public static final NfcReadErrorEvent instance = new NfcReadErrorEvent();
}
