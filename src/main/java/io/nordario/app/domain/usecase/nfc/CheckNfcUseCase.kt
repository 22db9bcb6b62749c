/*
 * Offers a single yes/no check for whether NFC can be used on the device.
 */
package io.nordario.app.domain.usecase.nfc

interface CheckNfcUseCase {
    fun isAvailable(): Boolean
}
