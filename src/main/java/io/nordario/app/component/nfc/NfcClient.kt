/*
 * Contract for turning NFC card detection on and off.
 */
package io.nordario.app.component.nfc

interface NfcClient {
    fun startDetection()
    fun stopDetection()
}
