/*
 * Stateless NfcReaderEvent held in a single shared instance; it carries no data.
 */
package io.nordario.app.verification.nfc;

public final class NfcTagLostEvent extends NfcReaderEvent {

  public static final NfcTagLostEvent instance = new NfcTagLostEvent();
}
