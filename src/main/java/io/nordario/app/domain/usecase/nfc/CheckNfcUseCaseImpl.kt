/*
 * Answers the NFC check from the device-info repository's value, read once when the instance is
 * built.
 */
package io.nordario.app.domain.usecase.nfc

import io.nordario.app.domain.repository.DeviceInfoRepository

class CheckNfcUseCaseImpl(
    deviceInfoRepository: DeviceInfoRepository
) : CheckNfcUseCase {

    /**
     * 初回チェックのみで判定
     */
    private val isAvailable = deviceInfoRepository.isNfcAvailable

    override fun isAvailable(): Boolean {
        // Later calls return that stored value, so changes made afterwards are not seen.
        return isAvailable
    }
}
