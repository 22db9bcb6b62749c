/*
 * Reuses the shared NFC reading screen, backed by the individual-card reading view model.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import io.nordario.app.verification.nfc.ReadingNfcFragment
import io.nordario.app.verification.nfc.ReadingNfcViewModel

import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class ReadIndividualCardViaNfcFragment : ReadingNfcFragment() {
    /**
     * Koin resolves it in the hosting activity's scope on first access.
     */
    private val lazyViewModel = activityViewModel<ReadIndividualCardViaNfcViewModel>()

    override val viewModel: ReadingNfcViewModel
        get() = lazyViewModel.value
}
