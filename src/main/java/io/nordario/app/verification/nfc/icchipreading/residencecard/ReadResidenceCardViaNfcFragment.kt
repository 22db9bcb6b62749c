/*
 * Residence card reading screen that keeps the base NFC reading flow and supplies only its own
 * view model.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import io.nordario.app.verification.nfc.ReadingNfcFragment

/**
 * 在留カード読み取り画面。
 */
class ReadResidenceCardViaNfcFragment : ReadingNfcFragment() {

    /**
     * Resolved on first access with no locking, so it must first be touched from a single thread.
     */
    override val viewModel: ReadResidenceCardViaNfcViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ReadResidenceCardViaNfcViewModelProvider(
            fragment = this,
            ownerProvider = ReadResidenceCardActivityProvider(this),
        ).invoke()
    }
}
